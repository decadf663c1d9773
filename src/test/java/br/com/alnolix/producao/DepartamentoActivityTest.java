/*
 * Exercises the launcher screen against the local test server. Without a saved server it warns and
 * opens AdminActivity. With one, it lists the departments, registers the device, and opens
 * PedidoActivity for the chosen department. A stopped server yields an error dialog whose negative
 * button shows the exception text. Menu items 0 to 2 open the admin screen, reload the departments
 * and open the about screen.
 */
package br.com.alnolix.producao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import controle.entidade.MyApp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DepartamentoActivityTest extends AppTeste {

	@Test
	public void semServidorAvisaEAbreOAdministrador() throws Exception {
		DepartamentoActivity tela = iniciarApp().get();
		esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);
		assertEquals("Não há servidor configurado", ShadowToast.getTextOfLatestToast());
		abrirProxima(tela, AdminActivity.class);
	}

	@Test
	public void listaOsDepartamentosERegistraOAparelho() throws Exception {
		// The index stored in MyApp preselects that spinner position, so 1 selects "Bar".
		MyApp.setDepartamento(1);
		Spinner spinner = departamentosCarregados().findViewById(R.id.spinnerDepartamento);
		assertEquals(2, spinner.getCount());
		assertEquals("Cozinha", spinner.getItemAtPosition(0));
		assertEquals("Bar", spinner.getSelectedItem());
		// The device is registered under the ANDROID_ID that AppTeste sets, and the server keeps
		// it in "aparelhos".
		assertEquals(1, MyApp.getPda().getId());
		assertEquals("a1b2c3d4", MyApp.getPda().getIMEI());
		assertEquals("a1b2c3d4", lerDados().getJSONArray("aparelhos").getJSONObject(0).getString("IMEI"));
	}

	@Test
	public void entrarAbreOsPedidosDoDepartamentoEscolhido() throws Exception {
		MyApp.setDepartamento(0);
		DepartamentoActivity tela = departamentosCarregados();
		((Spinner) tela.findViewById(R.id.spinnerDepartamento)).setSelection(1);
		tela.findViewById(R.id.buttonEntrar).performClick();
		Intent pedidos = shadowOf(tela).getNextStartedActivity();
		assertEquals(PedidoActivity.class.getName(), pedidos.getComponent().getClassName());
		// The extras carry the chosen department's ID and name, and its index is stored back in
		// MyApp.
		assertEquals(2, pedidos.getIntExtra("idDepartamento", 0));
		assertEquals("Bar", pedidos.getStringExtra("nomeDepartamento"));
		assertEquals(1, MyApp.getDepartamento());
	}

	@Test
	public void servidorForaDoArMostraOErroComOsDetalhes() throws Exception {
		salvarServidor();
		// The connection is saved but the server is stopped, so the load fails with a refused
		// connection.
		servidor.stop(0);
		DepartamentoActivity tela = iniciarApp().get();
		// The ProgressDialog shown while loading is skipped; the wait ends on the error dialog.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog erro = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tela.getString(R.string.erro_conexao_servidor), shadowOf(erro).getMessage());
		// The negative button opens a second dialog whose message holds the exception detail.
		erro.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != erro);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Connection refused"));
		assertNull(shadowOf(tela).getNextStartedActivity());
	}

	@Test
	public void menuAbreOAdministradorRecarregaEAbreOSobre() throws Exception {
		DepartamentoActivity tela = departamentosCarregados();
		escolherNoMenu(tela, 0);
		abrirProxima(tela, AdminActivity.class);

		JSONObject banco = lerDados();
		banco.getJSONArray("departamentos").getJSONObject(0).put("NOME", "Cozinha fria");
		gravarDados(banco);
		// Menu item 1 reloads from the server, so the department renamed in the data file appears.
		escolherNoMenu(tela, 1);
		Spinner spinner = tela.findViewById(R.id.spinnerDepartamento);
		esperar(() -> "Cozinha fria".equals(spinner.getItemAtPosition(0)));

		escolherNoMenu(tela, 2);
		abrirProxima(tela, SobreActivity.class);
	}
}
