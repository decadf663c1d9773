/*
 * Reads the attendants from the server proxy's Atendendes call and returns them as ResAtendente
 * objects holding ID and NOME.
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;

import controle.componentes.Funcoes;

import entidade.ResAtendente;

import java.util.ArrayList;

public class AtendenteControll {

    /**
     * This list lives across calls; each getAtendente call empties it before reading the server
     * rows.
     */
    private ArrayList<ResAtendente> _atendente = new ArrayList<ResAtendente>();

	/**
	 * Opens a connection from Funcoes and fills the field list row by row. A failure reading a row
	 * is logged and rethrown as a plain Exception with the same message, so rows read before it
	 * stay in the list. Errors from the call itself propagate unchanged. The same list object is
	 * returned each time, so a later call clears and refills a list a caller still holds.
	 */
	public ArrayList<ResAtendente> getAtendente() throws Exception {
		DSRESTConnection conn = Funcoes.getConnection();

		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		TDBXReader reader = sm.Atendendes();
        int id;
        String nome;
        _atendente.clear();

		while (reader.next()) {
			try {
                id = reader.getValue("ID").GetAsInt32();
				nome = reader.getValue("NOME").GetAsString();

                _atendente.add(new ResAtendente(id, nome));
			} catch (Exception e) {
				Log.e("ControleParametrosReader",e.getMessage());
				throw new Exception(e.getMessage());
			}
		}

        return _atendente;
    }

}
