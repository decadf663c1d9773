/*
 * Loads the department list from the server as ResDepartamento objects and turns a department list
 * into its names. getDepartamento builds a fresh list on each call and also stores it in a field.
 * getVetorNome works on whatever list it is given, usually one from getDepartamento, and keeps its
 * order.
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;

import controle.componentes.Funcoes;

import entidade.ResDepartamento;

import java.util.ArrayList;

public class ResDepartamentoControll {
	private ArrayList<ResDepartamento> _departamento;
	
	public ArrayList<ResDepartamento> getDepartamento() throws Exception {
		try {
			// A new list per call leaves lists returned earlier untouched.
			_departamento = new ArrayList<ResDepartamento>();
			DSRESTConnection conn = Funcoes.getConnection();
			DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
			TDBXReader reader = sm.Departamentos();
			while(reader.next()) {
				int id = reader.getValue("ID").GetAsInt32();
				String nome = reader.getValue("NOME").GetAsString();
				int impressora_Padrao = reader.getValue("IMPRESSORA_PADRAO").GetAsInt32();
				// Only "S" gives true, and any other text gives false.
				boolean sincronizar = (reader.getValue("SINCRONIZAR").GetAsString().equals("S"));
				boolean imp_Delivery = false;
				// IMP_DELIVERY may be null, and a null keeps the false default instead of reading
				// the value as a string.
				if (!reader.getValue("IMP_DELIVERY").isNull())
					imp_Delivery = (reader.getValue("IMP_DELIVERY").GetAsString().equals("S"));
				_departamento.add(new ResDepartamento(id,nome,impressora_Padrao,sincronizar,imp_Delivery));
			}
			return _departamento;
		}  catch (Exception e) { 
			Log.e("ResDepartamentoControll.getDepartamento", e.getMessage());
			throw new Exception(e.getMessage());
		}
	} 
	
	/**
	 * The parameter hides the field of the same name, and names come out in the input's order, so
	 * an empty list gives an empty list.
	 */
	public ArrayList<String> getVetorNome(ArrayList<ResDepartamento> _departamento) throws Exception {
		ArrayList<String> _nomeArray = new ArrayList<String>();
		for (ResDepartamento departamento : _departamento) {
			_nomeArray.add(departamento.getNome());
		}
		return _nomeArray;
	}
}
