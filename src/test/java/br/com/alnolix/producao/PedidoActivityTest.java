/*
 * Drives the production screen of department index 0 against the local test server, reaching it
 * through the launcher and its enter button. The screen has three tabs, produce, deliver and done,
 * each refreshed by a polling thread. The tests read rows built by the list adapters, and check
 * selections through WebServiceTransaction and stages in the server's data file. They cover stage
 * moves, a server outage, an unreadable row, recycled row views, the new-item sound, rotation,
 * refresh on choosing a tab and the polling thread stopping on back. The @After hook presses back
 * on any screen a test opened.
 */
package br.com.alnolix.producao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import controle.componentes.Funcoes;
import controle.entidade.MyApp;
import controle.entidade.WebServiceTransaction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import retaguarda.ServidorRetaguarda;

/** The production screen of the Cozinha, against the stand-in server. */
public class PedidoActivityTest extends AppTeste {

	/**
	 * Kept so fechar can press back on the screen, which ends its polling thread before the next
	 * test starts.
	 */
	private ActivityController<PedidoActivity> controle;

	@After
	public void fechar() {
		if (controle != null)
			controle.get().onBackPressed();
	}

	private PedidoActivity pedidos() throws Exception {
		// Index 0 selects "Cozinha" once the departments are loaded.
		MyApp.setDepartamento(0);
		DepartamentoActivity inicio = departamentosCarregados();
		inicio.findViewById(R.id.buttonEntrar).performClick();
		controle = abrirProxima(inicio, PedidoActivity.class);
		return controle.get();
	}

	/**
	 * The lists refresh from a background thread, so this waits until the adapter exists and holds
	 * exactly that many rows.
	 */
	private static ListView lista(PedidoActivity tela, int id, int itens) throws Exception {
		ListView lista = tela.findViewById(id);
		esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == itens);
		return lista;
	}

	/**
	 * Builds a fresh row from the adapter rather than the one on screen, so clicks go through the
	 * listeners bound in getView.
	 */
	private static View linha(ListView lista, int posicao) {
		return lista.getAdapter().getView(posicao, null, lista);
	}

	/**
	 * The tab views are the children of the indicator's first child, in the order produce,
	 * deliver, done.
	 */
	private static ViewGroup abas(PedidoActivity tela) {
		return (ViewGroup) ((ViewGroup) tela.findViewById(R.id.indicatorPedido)).getChildAt(0);
	}

	private static void aba(PedidoActivity tela, int posicao) {
		abas(tela).getChildAt(posicao).performClick();
	}

	private int etapa(int id) throws Exception {
		JSONArray itens = lerDados().getJSONArray("itens");
		// Scans until the ID is found. An ID not in the data makes getJSONObject throw once the
		// index passes the end.
		for (int i = 0; ; i++)
			if (itens.getJSONObject(i).getInt("ID") == id)
				return itens.getJSONObject(i).getInt("ID_ETAPA");
	}

	@Test
	public void mostraAListaAProduzir() throws Exception {
		PedidoActivity tela = pedidos();
		assertEquals("Entregar", ((TextView) abas(tela).getChildAt(1)).getText().toString());
		ListView lista = lista(tela, R.id.listPedidosFila, 2);
		assertEquals("Picanha", texto(linha(lista, 0), R.id.textProduto));
		View file = linha(lista, 1);
		// The quantity reads "2 x ", and each optional takes its own line as quantity, " x ", then
		// name.
		assertEquals("2 x ", texto(file, R.id.textQtdade));
		assertEquals("Filé à parmegiana", texto(file, R.id.textProduto));
		assertEquals("11:30", texto(file, R.id.textHora));
		assertEquals("Mesa 5    Carlos", texto(file, R.id.textDetalhes));
		assertEquals("1 x Arroz\n2 x Fritas", texto(file, R.id.textOpcionais));
		// The title joins the company, the department and a clock time as HH:mm:ss.
		assertTrue(tela.getTitle().toString().matches("Gourmet S/A, Cozinha, \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void marcaGuardadaNaRecarga() throws Exception {
		PedidoActivity tela = pedidos();
		ListView lista = lista(tela, R.id.listPedidosFila, 2);
		// Checking a row stores the selection locally for that comanda item, so a reload redraws
		// it checked. Clicking the row body clears it again.
		linha(lista, 0).findViewById(R.id.checkPedido).performClick();
		assertTrue(new WebServiceTransaction(app).existeEtapaSelecionada(MyApp.Modulo.COMANDA.ordinal(), 2, 1));
		novoItem(50);
		lista(tela, R.id.listPedidosFila, 3);
		View picanha = linha(lista, 0);
		assertTrue(((CheckBox) picanha.findViewById(R.id.checkPedido)).isChecked());
		picanha.findViewById(R.id.linearPedido).performClick();
		assertFalse(new WebServiceTransaction(app).existeEtapaSelecionada(MyApp.Modulo.COMANDA.ordinal(), 2, 1));
	}

	@Test
	public void proximaEtapaLevaDeProduzirAEntregarEAConcluido() throws Exception {
		PedidoActivity tela = pedidos();
		ListView produzir = lista(tela, R.id.listPedidosFila, 2);
		linha(produzir, 0).findViewById(R.id.checkPedido).performClick();
		linha(produzir, 1).findViewById(R.id.checkPedido).performClick();
		// Both checked items move from stage 1 to stage 3 on the server, which empties the produce
		// tab.
		tela.findViewById(R.id.buttonProxEtapaFila).performClick();
		lista(tela, R.id.listPedidosFila, 0);
		assertEquals(3, etapa(1));
		assertEquals(3, etapa(2));

		aba(tela, 1);
		// The deliver tab now lists the two moved items plus one that was already at that stage.
		// Moving the picanha on sets its stage to 4.
		ListView entregar = lista(tela, R.id.listPedidosEntrega, 3);
		assertEquals("Picanha", texto(linha(entregar, 0), R.id.textProduto));
		linha(entregar, 0).findViewById(R.id.checkPedido).performClick();
		tela.findViewById(R.id.buttonProxEtapaEntrega).performClick();
		lista(tela, R.id.listPedidosEntrega, 2);
		assertEquals(4, etapa(2));

		aba(tela, 2);
		ListView concluido = lista(tela, R.id.listPedidosConcluidos, 2);
		assertEquals("Picanha", texto(linha(concluido, 0), R.id.textProduto));
		// Done rows hide their checkbox.
		assertEquals(View.GONE, linha(concluido, 0).findViewById(R.id.checkPedido).getVisibility());
	}

	@Test
	public void servidorForaDoArNaProximaEtapaMostraOErro() throws Exception {
		PedidoActivity tela = pedidos();
		ListView produzir = lista(tela, R.id.listPedidosFila, 2);
		linha(produzir, 0).findViewById(R.id.checkPedido).performClick();
		linha(produzir, 1).findViewById(R.id.checkPedido).performClick();
		// Both items are checked before the server stops, so the click starts one comanda and one
		// mesa update thread.
		servidor.stop(0);
		tela.findViewById(R.id.buttonProxEtapaFila).performClick();
		// a comanda and a mesa thread: both have failed before the UI thread runs their messages
		for (long fim = System.currentTimeMillis() + 15000; !threads("PedidoActivity$ThreadEtapas").isEmpty(); Thread.sleep(10))
			assertTrue(System.currentTimeMillis() < fim);
		// The ProgressDialog is skipped so the wait ends on the error dialog.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Não foi possível registrar sua solicitação!", shadowOf(erro).getMessage());
		// The negative button opens a second dialog with the exception text.
		erro.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != erro);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Connection refused"));

		// with the server back, the polling goes on
		servidor = ServidorRetaguarda.iniciar(Funcoes.porta, dados);
		novoItem(50);
		lista(tela, R.id.listPedidosFila, 3);
	}

	@Test
	public void linhaIlegivelNaoPassaPorListaCompleta() throws Exception {
		JSONObject banco = lerDados();
		// One unreadable emission time makes the screen log under "ListaProduzir" and set no
		// adapter at all, instead of showing the other rows.
		banco.getJSONArray("itens").getJSONObject(0).put("DH_EMISSAO", "ontem");
		gravarDados(banco);
		PedidoActivity tela = pedidos();
		esperar(() -> !ShadowLog.getLogsForTag("ListaProduzir").isEmpty());
		// Idling first ensures any posted list result would have reached the view before the null
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, ((ListView) tela.findViewById(R.id.listPedidosFila)).getAdapter());
		// With a readable time again, the next poll lists both rows.
		banco.getJSONArray("itens").getJSONObject(0).put("DH_EMISSAO", "2026-12-17 11:30:00");
		gravarDados(banco);
		lista(tela, R.id.listPedidosFila, 2);
	}

	@Test
	public void linhaReaproveitadaServeSoAoItemQueMostra() throws Exception {
		PedidoActivity tela = pedidos();
		ListView produzir = lista(tela, R.id.listPedidosFila, 2);
		aba(tela, 2);
		ListView concluido = lista(tela, R.id.listPedidosConcluidos, 1);
		// A done row, whose checkbox is hidden, is passed as convertView to the produce adapter,
		// which shows the checkbox again. Rebound by the done adapter, a click on it selects
		// nothing.
		View reaproveitada = produzir.getAdapter().getView(0, linha(concluido, 0), produzir);
		assertEquals(View.VISIBLE, reaproveitada.findViewById(R.id.checkPedido).getVisibility());
		concluido.getAdapter().getView(0, reaproveitada, concluido).findViewById(R.id.linearPedido).performClick();
		assertFalse(new WebServiceTransaction(app).existeEtapaSelecionada(MyApp.Modulo.COMANDA.ordinal(), 2, 1));
	}

	@Test
	public void itemNovoTocaOSom() throws Exception {
		// The screen plays the android_ring resource. Registering its media info, 300 ms long,
		// lets the shadow player prepare it, and the create listener collects each player. The
		// first load plays once, and the added item plays a second time.
		DataSource som = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.drawable.android_ring);
		ShadowMediaPlayer.addMediaInfo(som, new ShadowMediaPlayer.MediaInfo(300, 0));
		List<MediaPlayer> tocados = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> tocados.add(player));
		PedidoActivity tela = pedidos();
		lista(tela, R.id.listPedidosFila, 2);
		esperar(() -> tocados.size() == 1 && tocados.get(0).isPlaying());
		novoItem(50);
		ListView lista = lista(tela, R.id.listPedidosFila, 3);
		assertEquals("Batata frita", texto(linha(lista, 2), R.id.textProduto));
		esperar(() -> tocados.size() == 2 && tocados.get(1).isPlaying());
	}

	/**
	 * Rotates to landscape and back, expecting the background to switch between fundoland and
	 * fundop each time.
	 */
	private static void girar(ActivityController<?> tela) {
		ImageView fundo = tela.get().findViewById(R.id.imageView1);
		Configuration deitado = new Configuration(tela.get().getResources().getConfiguration());
		deitado.orientation = Configuration.ORIENTATION_LANDSCAPE;
		tela.configurationChange(deitado);
		assertEquals(R.drawable.fundoland, shadowOf(fundo.getDrawable()).getCreatedFromResId());
		Configuration empe = new Configuration(deitado);
		empe.orientation = Configuration.ORIENTATION_PORTRAIT;
		tela.configurationChange(empe);
		assertEquals(R.drawable.fundop, shadowOf(fundo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void girarTrocaOFundoAquiENosDepartamentos() throws Exception {
		// The launcher is rotated first, then the production screen.
		girar(iniciarApp());
		pedidos();
		girar(controle);
	}

	@Test
	public void escolherAAbaAtualizaNaHora() throws Exception {
		JSONObject banco = lerDados();
		// Raises the polling interval, so the deliver list is shown loading on the tab choice
		// rather than on a later poll.
		banco.getJSONObject("parametros").put("MOD_PRODUCAO_INTERVALO", 600);
		gravarDados(banco);
		PedidoActivity tela = pedidos();
		lista(tela, R.id.listPedidosFila, 2);
		aba(tela, 1);
		assertEquals("Frango grelhado", texto(linha(lista(tela, R.id.listPedidosEntrega, 1), 0), R.id.textProduto));
	}

	/**
	 * Matches live threads by class-name suffix, so inner classes of PedidoActivity are found by
	 * their binary names.
	 */
	private static List<Thread> threads(String classe) {
		List<Thread> threads = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().endsWith(classe) && t.isAlive())
				threads.add(t);
		return threads;
	}

	@Test
	public void voltarParaOPollingEFecha() throws Exception {
		// Threads left alive by earlier screens are removed, so exactly one polling thread belongs
		// to this screen. It must end after back finishes the activity.
		List<Thread> antes = threads("PedidoActivity$ProcessoThread");
		PedidoActivity tela = pedidos();
		lista(tela, R.id.listPedidosFila, 2);
		List<Thread> deste = threads("PedidoActivity$ProcessoThread");
		deste.removeAll(antes);
		assertEquals(1, deste.size());
		tela.onBackPressed();
		assertTrue(tela.isFinishing());
		esperar(() -> !deste.get(0).isAlive());
	}
}
