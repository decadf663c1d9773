/*
 * Drives the admin path end to end: with no server saved, the launcher opens AdminActivity, a good
 * login opens WebServiceConfigurationActivity, and saving there stores the connection. Helpers
 * chain the screens by taking each started intent in turn. The main save test hands each activity
 * result back up the chain by hand and checks that the launcher then lists departments from the
 * saved server. Other tests cover refused logins, an empty port, IP normalisation, a single stored
 * row and the IP field's automatic dots.
 */
package br.com.alnolix.producao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import controle.entidade.BancoHelper;
import controle.entidade.WebService;
import controle.entidade.WebServiceTransaction;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin login and the server settings behind it, reached from the first start. */
public class AdminActivityTest extends AppTeste {

	/**
	 * The password these tests find accepted, read as the device clock's year when the class
	 * loads.
	 */
	private static final String ANO = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

	/**
	 * Set by admin() so the save test can later return results to the launcher through the intent
	 * that opened the admin screen.
	 */
	private DepartamentoActivity inicio;
	private Intent paraAdmin;

	/**
	 * AppTeste saves no server, so the launcher asks for AdminActivity by itself. The intent is
	 * only peeked, leaving it queued for abrirProxima while a copy stays in paraAdmin.
	 */
	private AdminActivity admin() throws Exception {
		inicio = iniciarApp().get();
		esperar(() -> shadowOf(inicio).peekNextStartedActivity() != null);
		paraAdmin = shadowOf(inicio).peekNextStartedActivity();
		return abrirProxima(inicio, AdminActivity.class).get();
	}

	private static void entrar(AdminActivity admin, String login, String senha) {
		((EditText) admin.findViewById(R.id.editAdminUsuario)).setText(login);
		((EditText) admin.findViewById(R.id.editAdminSenha)).setText(senha);
		admin.findViewById(R.id.buttonAdminLogin).performClick();
		// Idling lets the click's posted work, a toast or a started activity, run before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WebServiceConfigurationActivity configuracao() throws Exception {
		AdminActivity admin = admin();
		entrar(admin, "00000000000000", ANO);
		return abrirProxima(admin, WebServiceConfigurationActivity.class).get();
	}

	private static void salvar(WebServiceConfigurationActivity tela, String ip, String porta) {
		((EditText) tela.findViewById(R.id.editWebServiceIP)).setText(ip);
		((EditText) tela.findViewById(R.id.editWebServicePorta)).setText(porta);
		// The click is not followed by an idle; callers read the dialog and the database right
		// after it.
		tela.findViewById(R.id.buttonWebServiceSalvar).performClick();
	}

	@Test
	public void loginAceitoAbreAConfiguracao() throws Exception {
		AdminActivity admin = admin();
		assertEquals("Administrador", ((TextView) admin.findViewById(R.id.textTitleActivity)).getText().toString());
		entrar(admin, "00000000000000", ANO);
		abrirProxima(admin, WebServiceConfigurationActivity.class);
	}

	@Test
	public void loginRecusadoAvisa() throws Exception {
		AdminActivity admin = admin();
		entrar(admin, "00000000000000", "1999");
		assertEquals("Login/Senha inválidos", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		entrar(admin, "", "");
		assertEquals("Login/Senha inválidos", ShadowToast.getTextOfLatestToast());
		// A refused login starts nothing, whether the fields are wrong or empty.
		assertNull(shadowOf(admin).getNextStartedActivity());
	}

	@Test
	public void configuracaoSalvaFechaERecarregaOsDepartamentos() throws Exception {
		AdminActivity admin = admin();
		entrar(admin, "00000000000000", ANO);
		// Peeked rather than taken, so abrirProxima still finds it and receiveResult can use it
		// later.
		Intent paraConfiguracao = shadowOf(admin).peekNextStartedActivity();
		WebServiceConfigurationActivity tela = abrirProxima(admin, WebServiceConfigurationActivity.class).get();
		assertEquals("Conexão", ((TextView) tela.findViewById(R.id.textTitleActivity)).getText().toString());
		// The port field starts empty because no connection has been saved yet.
		assertEquals("", ((EditText) tela.findViewById(R.id.editWebServicePorta)).getText().toString());

		salvar(tela, "127.000.000.001", String.valueOf(servidor.getAddress().getPort()));
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tela.getString(R.string.config_salvas_sucesso), shadowOf(aviso).getMessage());
		WebService salvo = new WebServiceTransaction(app).retornaWebServiceConnection();
		assertEquals("127.0.0.1", salvo.getIp());
		assertEquals(servidor.getAddress().getPort(), salvo.getPorta());

		// The positive button finishes the screen with RESULT_OK. The results then go back by
		// hand: configuration to admin, which finishes, then admin's result to the launcher, which
		// reloads departments with "Cozinha" first.
		aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tela.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tela).getResultCode());
		shadowOf(admin).receiveResult(paraConfiguracao, Activity.RESULT_OK, null);
		assertTrue(admin.isFinishing());
		shadowOf(inicio).receiveResult(paraAdmin, shadowOf(admin).getResultCode(), null);
		Spinner spinner = inicio.findViewById(R.id.spinnerDepartamento);
		esperar(() -> spinner.getAdapter() != null);
		assertEquals("Cozinha", spinner.getItemAtPosition(0));
	}

	@Test
	public void portaVaziaNaoSalvaNada() throws Exception {
		WebServiceConfigurationActivity tela = configuracao();
		AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
		salvar(tela, "127.0.0.1", "");
		// The same dialog instance is still the latest, so saving with an empty port showed none.
		assertSame(antes, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("", new WebServiceTransaction(app).retornaWebServiceConnection().getIp());
		assertTrue(!tela.isFinishing());
	}

	@Test
	public void ipSemZerosAEsquerdaEUmaSoConexao() throws Exception {
		WebServiceConfigurationActivity tela = configuracao();
		salvar(tela, "010.000.100.001", "8080");
		assertEquals("10.0.100.1", new WebServiceTransaction(app).retornaWebServiceConnection().getIp());
		salvar(tela, "10.0.0.2", "9090");
		// A second save replaces the connection, so the table still holds one row with the newer
		// values.
		assertEquals(1, DatabaseUtils.queryNumEntries(new BancoHelper(app).getReadableDatabase(), "WebServiceConnection"));
		WebService salvo = new WebServiceTransaction(app).retornaWebServiceConnection();
		assertEquals("10.0.0.2", salvo.getIp());
		assertEquals(9090, salvo.getPorta());
		// A freshly started configuration screen fills its fields from the saved connection.
		WebServiceConfigurationActivity reaberta = Robolectric.buildActivity(WebServiceConfigurationActivity.class).setup().get();
		assertEquals("10.0.0.2", ((EditText) reaberta.findViewById(R.id.editWebServiceIP)).getText().toString());
		assertEquals("9090", ((EditText) reaberta.findViewById(R.id.editWebServicePorta)).getText().toString());
	}

	@Test
	public void campoIpPoeOsPontos() throws Exception {
		EditText ip = configuracao().findViewById(R.id.editWebServiceIP);
		// Typed digits get a dot after each group of three, so "1921681" reads "192.168.1". A
		// doubled dot collapses to one.
		ip.setText("1921681");
		assertEquals("192.168.1", ip.getText().toString());
		ip.setText("192..168");
		assertEquals("192.168", ip.getText().toString());
	}

	@Test
	public void menusSobreDoAdministradorEDaConfiguracao() throws Exception {
		AdminActivity admin = admin();
		// Menu item 0 opens SobreActivity on both the admin and the configuration screens.
		escolherNoMenu(admin, 0);
		abrirProxima(admin, SobreActivity.class);
		WebServiceConfigurationActivity tela = configuracao();
		escolherNoMenu(tela, 0);
		abrirProxima(tela, SobreActivity.class);
	}
}
