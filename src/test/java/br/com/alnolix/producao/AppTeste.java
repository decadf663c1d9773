package br.com.alnolix.producao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import controle.entidade.WebServiceTransaction;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retaguarda.ServidorRetaguarda;

/** Each test gets the stand-in server on a free loopback port, over a copy of the sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTeste {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();
	protected Application app;
	protected File dados;
	protected HttpServer servidor;

	@Before
	public void iniciarServidor() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		dados = pasta.newFile("dados.json");
		Files.write(dados.toPath(), Files.readAllBytes(new File("stubs/servidor/dados.json").toPath()));
		servidor = ServidorRetaguarda.iniciar(0, dados);
	}

	@After
	public void pararServidor() {
		servidor.stop(0);
	}

	protected void salvarServidor() {
		new WebServiceTransaction(app).insereWebServiceConnection("127.0.0.1", servidor.getAddress().getPort());
	}

	protected JSONObject lerDados() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(dados.toPath()), StandardCharsets.UTF_8));
	}

	protected void gravarDados(JSONObject banco) throws Exception {
		Files.write(dados.toPath(), banco.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Adds to the data file a copy of its first item (Cozinha, mesa, stage 1) under a new id. */
	protected void novoItem(int id) throws Exception {
		JSONObject banco = lerDados();
		JSONArray itens = banco.getJSONArray("itens");
		itens.put(new JSONObject(itens.getJSONObject(0).toString()).put("ID", id).put("NOME_PRODUTO", "Batata frita"));
		gravarDados(banco);
	}

	/** Runs the main looper until the condition holds, letting the app's threads work meanwhile. */
	protected static void esperar(Callable<Boolean> condicao) throws Exception {
		long fim = System.currentTimeMillis() + 15000;
		while (!condicao.call()) {
			assertTrue("a condição não chegou", System.currentTimeMillis() < fim);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The launcher activity, started from the package manager's launch intent. */
	protected ActivityController<DepartamentoActivity> iniciarApp() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(DepartamentoActivity.class, launcher).setup();
	}

	/** The launcher with the stand-in saved as the server, once its departments are listed. */
	protected DepartamentoActivity departamentosCarregados() throws Exception {
		salvarServidor();
		DepartamentoActivity tela = iniciarApp().get();
		Spinner spinner = tela.findViewById(R.id.spinnerDepartamento);
		esperar(() -> spinner.getAdapter() != null);
		return tela;
	}

	/** The text of the TextView with that id inside the view (a list row, say). */
	protected static String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	/** Chooses the item at that position of the screen's options menu. */
	protected static void escolherNoMenu(Activity tela, int posicao) {
		Menu menu = new PopupMenu(tela, tela.getWindow().getDecorView()).getMenu();
		tela.onCreateOptionsMenu(menu);
		tela.onOptionsItemSelected(menu.getItem(posicao));
	}

	/** Starts the activity the given one asked to start, with its intent. */
	protected static <T extends Activity> ActivityController<T> abrirProxima(Activity origem, Class<T> tela) {
		Intent proxima = shadowOf(origem).getNextStartedActivity();
		assertTrue(String.valueOf(proxima), proxima != null && proxima.getComponent().getClassName().equals(tela.getName()));
		return Robolectric.buildActivity(tela, proxima).setup();
	}
}
