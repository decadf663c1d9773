/*
 * Loads the server's production parameters into a ParametroVO: which modules are enabled, the
 * request timeout and the refresh interval. It can read them from a dataset row (getParametros) or
 * from a JSON value whose keys differ (getParametrosJson). It also asks the server whether an APK
 * version string is accepted. Each call connects through the no-argument getConnection rather than
 * the parameter timeout.
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;
import com.embarcadero.javaandroid.TJSONValue;

import controle.componentes.Funcoes;

import entidade.ParametroVO;

import org.json.JSONObject;

public class ParametroController {

	/**
	 * Only getParametros updates this; getParametrosJson builds and returns a separate object.
	 */
	private ParametroVO parametros = new ParametroVO();


	public ParametroVO getParametros() throws Exception {

		DSRESTConnection conn = Funcoes.getConnection();
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		TDBXReader reader = sm.Parametros();

		if(reader.next()){
			try {
				// Only "S" enables a module; any other value disables it.
				boolean modMesa = (reader.getValue("MOVTOMESA").GetAsString().equals("S") ? true : false);	    
				boolean modComanda = (reader.getValue("CONTACLIENTE").GetAsString().equals("S") ? true : false);
				// The server sends seconds, so 3 becomes 3000 ms. Zero or a negative value falls
				// back to 5000 ms for the timeout and 2000 ms for the interval.
				int TimeOut = reader.getValue("MOD_PRODUCAO_TIME_OUT").GetAsInt16() * 1000; 
				int Intervalo = reader.getValue("MOD_PRODUCAO_INTERVALO").GetAsInt16() * 1000; 
				if (TimeOut <= 0) 
					TimeOut = 5000;
				if (Intervalo <= 0) 
					Intervalo = 2000;
				parametros = new ParametroVO(1, modMesa, modComanda, TimeOut, Intervalo);
			} catch (Exception e) {
				Log.e("ControleParametrosReader", e.getMessage());
				// Only the message is carried over, so the original stack trace is lost.
				throw new Exception(e.getMessage());
			}
		}else{
			// When the server returns no row, a default ParametroVO is used.
			parametros = new ParametroVO();
		}

		Log.i("Log", "Carreguei os parametros.");
		return parametros;
	}

	public ParametroVO getParametrosJson() throws Exception {

		DSRESTConnection conn = Funcoes.getConnection();
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		TJSONValue result = sm.ParametrosJson();

		Log.i("Jsob Parametros", result.toString());

		// getString and getInt throw JSONException when a key is missing.
		JSONObject jsonObject = new JSONObject(result.toString());

		boolean modMesa = (jsonObject.getString("FMOD_MOVIMENTO_MESA").equals("S") ? true : false);	    
		boolean modComanda = (jsonObject.getString("FMOD_COMANDA").equals("S") ? true : false);
		int TimeOut = jsonObject.getInt("FMOD_PRODUCAO_TIME_OUT") * 1000; 
		int Intervalo = jsonObject.getInt("FMOD_PRODUCAO_INTERVALO") * 1000; 
		if (TimeOut <= 0) 
			TimeOut = 5000;
		if (Intervalo <= 0) 
			Intervalo = 2000;
		
        return new ParametroVO(1, modMesa, modComanda, TimeOut, Intervalo);
	}
	
	public boolean validaVersao(String versao) throws Exception{
		DSRESTConnection conn = Funcoes.getConnection();
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		return sm.ValidaVersaoAPK(versao);
	}
}
