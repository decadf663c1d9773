/*
 * Reads server-side settings and checks the app version through the DSProxy server-method proxy,
 * with each method opening its own connection from Funcoes.getConnection().
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;

import controle.componentes.Funcoes;

import entidade.ResParametros;

import java.util.ArrayList;

public class ParametrosControll {
	/**
	 * This list is created once and reused, so getParametros clears and refills the same instance,
	 * and a list returned earlier changes on the next call.
	 */
	private ArrayList<ResParametros> _parametros = new ArrayList<ResParametros>();
	
	public ArrayList<ResParametros> getParametros() throws Exception {
		DSRESTConnection conn = Funcoes.getConnection();
    	DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
    
		TDBXReader reader = sm.Parametros();
		_parametros.clear();
		while(reader.next()) {
			try { 
				String modMesa = reader.getValue("MOVTOMESA").GetAsString();
				String modComanda = reader.getValue("CONTACLIENTE").GetAsString();
				// Each reader row becomes one ResParametros with id fixed at 1, taking the mesa
				// and conta cliente module flags as plain strings.
				_parametros.add(new ResParametros(1,modMesa,modComanda));
			} catch (Exception e) { 
				Log.e("ControleParametrosReader", e.getMessage());
				// Only the message is kept, so callers get a plain Exception.
				throw new Exception(e.getMessage());
			}
		}
		return _parametros;
	} 
	
	public boolean validaVersao(String versao) throws Exception {
		DSRESTConnection conn = Funcoes.getConnection();
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		// The server's answer is returned as given.
		boolean retorno = sm.ValidaVersaoAPK(versao);
		return retorno;
	}
}
