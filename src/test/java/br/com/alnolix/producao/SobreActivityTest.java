/*
 * Opens the Sobre screen from the main menu, then checks its title, its four list entries, and the
 * version, Android ID and device number shown in entries 1 to 3.
 */
package br.com.alnolix.producao;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import entidade.AppSobre;

import org.json.JSONObject;
import org.junit.Test;

public class SobreActivityTest extends AppTeste {

	@Test
	public void mostraVersaoIdENumeroDoAparelho() throws Exception {
		JSONObject banco = lerDados();
		// The server registers an unknown IMEI as the highest device ID plus one, so with ID 6
		// already stored this device is expected to become 7.
		banco.getJSONArray("aparelhos").put(new JSONObject().put("ID", 6).put("IMEI", "outro"));
		gravarDados(banco);
		DepartamentoActivity inicio = departamentosCarregados();
		escolherNoMenu(inicio, 2);
		SobreActivity sobre = abrirProxima(inicio, SobreActivity.class).get();
		assertEquals("Sobre", ((TextView) sobre.findViewById(R.id.textTitleActivity)).getText().toString());
		ListView lista = sobre.findViewById(R.id.listSobre);
		assertEquals(4, lista.getAdapter().getCount());
		String[][] linhas = {{"Versão", "1.0"}, {"Android ID", "a1b2c3d4"}, {"Aparelho", "7"}};
		for (int i = 0; i < linhas.length; i++) {
			// Offset by one: the check skips item 0 and reads items 1 to 3.
			AppSobre linha = (AppSobre) lista.getAdapter().getItem(i + 1);
			assertEquals(linhas[i][0], linha.getSobre());
			assertEquals(linhas[i][1], linha.getDetalhe());
		}
	}
}
