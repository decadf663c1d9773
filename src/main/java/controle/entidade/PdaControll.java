/*
 * Asks the server for the device record matching an IMEI and returns it as a ResPda, or a default
 * ResPda when no row comes back. Failures are logged and rethrown as a new Exception carrying only
 * the message.
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;

import controle.componentes.Funcoes;

import entidade.ResPda;

public class PdaControll {

	public ResPda getPda(String IMEI) throws Exception{

		try {
			DSRESTConnection conn = Funcoes.getConnection();
			DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
			TDBXReader Reader = sm.GerarIMEI(IMEI);
			ResPda Pda = new ResPda();

			if (Reader.next()) {
				Pda = new ResPda(
						Reader.getValue("ID").GetAsInt32(),
						Reader.getValue("IMEI").GetAsString());
			}

			return Pda;
		} catch (Exception e) {
			Log.e("ControlePda.getPda", e.getMessage());
			throw new Exception(e.getMessage());
		}
	}
}
