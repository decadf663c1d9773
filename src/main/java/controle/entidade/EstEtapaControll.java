/*
 * Reads the production stages from the server as EstEtapa objects with ID, NOME and SEQUENCIA, and
 * asks the server whether an app version string is accepted.
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;

import controle.componentes.Funcoes;

import entidade.EstEtapa;

import java.util.ArrayList;

public class EstEtapaControll {

    private ArrayList<EstEtapa> _etapa = new ArrayList<EstEtapa>();

	/**
	 * Each row is appended in reader order to the field list, and that same list is returned. A
	 * failure reading a row is logged and rethrown carrying only its message.
	 */
	public ArrayList<EstEtapa> getEtapas() throws Exception {
        // Obter Etapas
		
		DSRESTConnection conn = Funcoes.getConnection();

		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		TDBXReader reader = sm.Etapas();
        int id;
        String nome;
        int sequencia;

		while (reader.next()) {
			try {
                // obter etapas
                id = reader.getValue("ID").GetAsInt32();
				nome = reader.getValue("NOME").GetAsString();
                sequencia = reader.getValue("SEQUENCIA").GetAsInt32();
                _etapa.add(new EstEtapa(id, nome, sequencia));
			} catch (Exception e) {
				Log.e("ControleParametrosReader",e.getMessage());
				throw new Exception(e.getMessage());
			}
		}

        return _etapa;
    }

    /**
     * Opens a connection from Funcoes on every call and returns the server's answer for the given
     * version; any server error propagates unchanged.
     */
    public boolean validaVersao(String versao) throws Exception {

        DSRESTConnection conn = Funcoes.getConnection();

        DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
        boolean ret = sm.ValidaVersaoAPK(versao);

        return ret;
    }

}
