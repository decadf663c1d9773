/*
 * Calls the data controllers and the production row adapter directly against the local test
 * server, without any screen. Setup points Funcoes at the server, loads the parameters into MyApp
 * and builds an ItemProducaoController. Several tests rewrite the server's data file between
 * calls, and each later request reflects the change. The tests cover department and parameter
 * loading, default parameter values, grouping of optionals, filtering by enabled modules, flags
 * kept across list refreshes, and the texts each row shows per stage.
 */
package br.com.alnolix.producao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import controle.componentes.Funcoes;
import controle.componentes.ListViewPedidosAdapter;
import controle.entidade.DepartamentoController;
import controle.entidade.ItemProducaoController;
import controle.entidade.MyApp;
import controle.entidade.ParametroController;

import entidade.DepartamentoVO;
import entidade.ItemProducaoVO;
import entidade.ParametroVO;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The controllers and the production row, against the stand-in server. */
public class ControladoresTest extends AppTeste {

	private ItemProducaoController itens;

	@Before
	public void conectar() throws Exception {
		// Sets the static host and port directly instead of saving a connection, so every
		// controller request goes to this test's server.
		Funcoes.ip = "127.0.0.1";
		Funcoes.porta = servidor.getAddress().getPort();
		// MyApp keeps the parameters statically, and the item controller reads the enabled modules
		// from there, so they are reloaded before each test.
		MyApp.setParametros(new ParametroController().getParametros());
		itens = new ItemProducaoController(app);
	}

	/**
	 * Rewrites the server's parameters: the mesa and comanda flags as "S"/"N" strings, plus the
	 * timeout and polling interval.
	 */
	private void parametros(String mesa, String comanda, int timeOut, int intervalo) throws Exception {
		JSONObject banco = lerDados();
		banco.getJSONObject("parametros").put("MOVTOMESA", mesa).put("CONTACLIENTE", comanda)
				.put("MOD_PRODUCAO_TIME_OUT", timeOut).put("MOD_PRODUCAO_INTERVALO", intervalo);
		gravarDados(banco);
	}

	@Test
	public void carregadoresJsonEVersao() throws Exception {
		// Through the JSON loader there are two departments; the second is "Bar" with ID 2, and
		// only the first has delivery printing on.
		ArrayList<DepartamentoVO> departamentos = new DepartamentoController().getDepartamentosJson();
		assertEquals(2, departamentos.size());
		assertEquals("Bar", departamentos.get(1).getNome());
		assertEquals(2, departamentos.get(1).getID());
		assertTrue(departamentos.get(0).getImp_Delivery());
		assertFalse(departamentos.get(1).getImp_Delivery());
		ParametroVO parametros = new ParametroController().getParametrosJson();
		assertTrue(parametros.getMovtoMesa() && parametros.getContaCliente());
		assertEquals(5000, parametros.getTimeOut());
		assertEquals(2000, parametros.getIntervalo());
		String versao = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		// The installed versionName is accepted and "0.9" is refused.
		assertTrue(new ParametroController().validaVersao(versao));
		assertFalse(new ParametroController().validaVersao("0.9"));
	}

	@Test
	public void departamentosPeloLeitorLeemNuloComoNao() throws Exception {
		// Through getDepartamentos the first department has printer 1 with delivery and sync on,
		// and the second has both off.
		ArrayList<DepartamentoVO> departamentos = new DepartamentoController().getDepartamentos();
		assertEquals(1, departamentos.get(0).getImpressora_Padrao());
		assertTrue(departamentos.get(0).getImp_Delivery() && departamentos.get(0).getSincronizar());
		assertFalse(departamentos.get(1).getImp_Delivery() || departamentos.get(1).getSincronizar());
	}

	@Test
	public void parametrosZeradosTomamOsPadroes() throws Exception {
		// A timeout of 0 and an interval of -1 both come back as the defaults 5000 and 2000, in
		// both loaders, while the flags follow the data.
		parametros("N", "S", 0, -1);
		for (ParametroVO lido : new ParametroVO[] {new ParametroController().getParametros(), new ParametroController().getParametrosJson()}) {
			assertFalse(lido.getMovtoMesa());
			assertTrue(lido.getContaCliente());
			assertEquals(5000, lido.getTimeOut());
			assertEquals(2000, lido.getIntervalo());
		}
	}

	@Test
	public void listaAgrupaOsOpcionaisComComandaAntesDeMesa() throws Exception {
		// Department 1, stage 1 yields two items, comanda before mesa. The mesa item carries two
		// grouped optionals, the second "Fritas" with quantity 2.0. Items start new and unchecked.
		ArrayList<ItemProducaoVO> lista = itens.getListaProducao(1, 1);
		assertEquals(2, lista.size());
		ItemProducaoVO picanha = lista.get(0);
		assertEquals(MyApp.Modulo.COMANDA, picanha.getModulo());
		assertEquals(0, picanha.getOpcionais().size());
		assertEquals("Bem passada", picanha.getObservacao());
		ItemProducaoVO file = lista.get(1);
		assertEquals(MyApp.Modulo.MESA, file.getModulo());
		assertEquals(2, file.getOpcionais().size());
		assertEquals("Fritas", file.getOpcionais().get(1).getNome());
		assertEquals(2.0, file.getOpcionais().get(1).getQtdade(), 0);
		assertTrue(file.isNovo());
		assertFalse(file.getChecked());
	}

	@Test
	public void soOsModulosLigadosEntram() throws Exception {
		// Only mesa on leaves just the mesa item. MyApp is reloaded each time because the
		// controller reads the flags there.
		parametros("S", "N", 5, 2);
		MyApp.setParametros(new ParametroController().getParametros());
		ArrayList<ItemProducaoVO> lista = itens.getListaProducao(1, 1);
		assertEquals(1, lista.size());
		assertEquals(MyApp.Modulo.MESA, lista.get(0).getModulo());
		parametros("N", "N", 5, 2);
		MyApp.setParametros(new ParametroController().getParametros());
		ArrayList<ItemProducaoVO> vazia = new ArrayList<ItemProducaoVO>();
		// With both modules off, the list passed in comes back as the same, still empty, instance.
		assertSame(vazia, itens.atualizarLista(vazia, 1, 1));
		assertEquals(0, vazia.size());
	}

	@Test
	public void atualizarListaGuardaMarcaENovo() throws Exception {
		ArrayList<ItemProducaoVO> atual = itens.atualizarLista(new ArrayList<ItemProducaoVO>(), 1, 1);
		assertEquals(2, atual.size());
		// Unchanged server data returns the list passed in, not a new one.
		assertSame(atual, itens.atualizarLista(atual, 1, 1));
		atual.get(0).setChecked(true);
		atual.get(0).setNovo(false);
		// novoItem copies item 0 under ID 50, so the next refresh builds a new list of 3. The
		// existing items keep their checked and new flags, and the added one starts new.
		novoItem(50);
		ArrayList<ItemProducaoVO> nova = itens.atualizarLista(atual, 1, 1);
		assertEquals(3, nova.size());
		assertTrue(nova.get(0).getChecked());
		assertFalse(nova.get(0).isNovo());
		assertFalse(nova.get(1).getChecked());
		assertTrue(nova.get(1).isNovo() && nova.get(2).isNovo());
	}

	@Test
	public void textosDaLinhaSeguemAEtapa() throws Exception {
		// Stages 3, 4 and 1 are concatenated, so positions 0, 1 and 2 are the chicken, salad and
		// picanha rows.
		ArrayList<ItemProducaoVO> lista = itens.getListaProducao(1, 3);
		lista.addAll(itens.getListaProducao(1, 4));
		lista.addAll(itens.getListaProducao(1, 1));
		ListViewPedidosAdapter adapter = new ListViewPedidosAdapter(app, lista);

		View frango = adapter.getView(0, null, null);
		// A stage-3 comanda row joins several times in its hour text, and with no optionals its
		// panel is hidden.
		assertEquals("11:10~11:25 = 15:30", texto(frango, R.id.textHora));
		assertEquals("Comanda 15    Atendente Ana     Carlos", texto(frango, R.id.textDetalhes));
		assertEquals(View.GONE, frango.findViewById(R.id.painelOpcionais).getVisibility());

		View salada = adapter.getView(1, null, null);
		assertEquals("Mesa 7    Paula", texto(salada, R.id.textDetalhes));
		// The stage-4 row hides its checkbox.
		assertEquals(View.GONE, salada.findViewById(R.id.checkPedido).getVisibility());

		View picanha = adapter.getView(2, null, null);
		// An item with both a table and a comanda lists both. Its observation fills the optionals
		// panel, which is then visible.
		assertEquals("Mesa 3,  Comanda 12    Paula", texto(picanha, R.id.textDetalhes));
		assertEquals("Bem passada", texto(picanha, R.id.textOpcionais));
		assertEquals(View.VISIBLE, picanha.findViewById(R.id.painelOpcionais).getVisibility());
	}
}
