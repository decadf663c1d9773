/*
 * Runs the app once under Robolectric, with native graphics, and reports what its first screen
 * shows. If a server is given, it is stored first through the same WebServiceTransaction call the
 * settings screen uses. The launcher activity is then resolved from the package's launch intent
 * and started. The main looper is drained for a few seconds so background loads can finish. It
 * prints the screen's class, title, visible texts, any open dialog, the last toast and the next
 * activity asked for, then saves a PNG of the window under target/.
 */
package br.com.alnolix.producao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import controle.entidade.WebServiceTransaction;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric as the launcher does, and prints its first screen (see README).
 * With -Dservidor=host:port, that server is saved first, as the settings screen saves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

	@Test
	public void iniciar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String servidor = System.getProperty("servidor", "");
		if (!servidor.isEmpty()) {
			// A value such as h:8080 splits into host h and port 8080. A value without a colon
			// throws at hostPorta[1] and stops the run.
			String[] hostPorta = servidor.split(":");
			new WebServiceTransaction(app).insereWebServiceConnection(hostPorta[0], Integer.parseInt(hostPorta[1]));
		}
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the launch intent's component, so the run follows
		// whichever activity the manifest marks as launcher.
		Class<? extends Activity> tela = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(tela, launcher).setup().visible().get();
		// Idles the main looper every 10 ms for about 4 seconds, so messages posted by the
		// screen's worker threads reach the UI before anything is read.
		for (long fim = System.currentTimeMillis() + 4000; System.currentTimeMillis() < fim; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();

		View janela = activity.getWindow().getDecorView();
		System.out.println("Tela: " + tela.getName());
		System.out.println("Título: " + activity.getTitle());
		System.out.println("Textos visíveis:");
		imprimirTextos(janela);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be one already dismissed, so only a dialog still showing is
		// printed.
		if (dialogo != null && dialogo.isShowing())
			System.out.println("Diálogo: " + shadowOf(dialogo).getTitle() + ": " + shadowOf(dialogo).getMessage());
		System.out.println("Último toast: " + ShadowToast.getTextOfLatestToast());
		Intent proxima = shadowOf(activity).getNextStartedActivity();
		System.out.println("Próxima tela: " + (proxima == null ? "nenhuma" : proxima.getComponent().getClassName()));

		// Draws the decor view into an ARGB bitmap of the window's own size and writes it as PNG
		// at quality 100, relative to the working directory.
		Bitmap imagem = Bitmap.createBitmap(janela.getWidth(), janela.getHeight(), Bitmap.Config.ARGB_8888);
		janela.draw(new Canvas(imagem));
		File png = new File("target/inicio.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Imagem da janela: " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first and skips any view not shown, along with its children. A
	 * Spinner prints its selected item in brackets, and its children are not walked, so its item
	 * views are not printed twice. Any other TextView, including buttons and edit fields, prints
	 * when its text is non-empty.
	 */
	private static void imprimirTextos(View view) {
		if (!view.isShown())
			return;
		if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null)
			System.out.println("  [" + ((Spinner) view).getSelectedItem() + "]");
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup && !(view instanceof Spinner))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				imprimirTextos(((ViewGroup) view).getChildAt(i));
	}
}
