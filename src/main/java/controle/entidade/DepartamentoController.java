/*
 * Loads departments from the server either through a row reader or as a JSON array and maps each
 * entry to a DepartamentoVO; a helper then extracts their names. Each load builds a new list,
 * stores it in the field and returns it. Any error in either load is logged and rethrown as a
 * plain Exception carrying only the message.
 */
package controle.entidade;

import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;
import com.embarcadero.javaandroid.TJSONValue;

import controle.componentes.Funcoes;

import entidade.DepartamentoVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartamentoController {

	private ArrayList<DepartamentoVO> listaDepartamentos;

	/**
	 * Reads ID, NOME, IMPRESSORA_PADRAO, SINCRONIZAR and IMP_DELIVERY from each row, in reader
	 * order.
	 */
	public ArrayList<DepartamentoVO> getDepartamentos() throws Exception {

		try {
			listaDepartamentos = new ArrayList<DepartamentoVO>();
			DSRESTConnection conn = Funcoes.getConnection();
			DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);

			TDBXReader reader = sm.Departamentos();


			while (reader.next()) {
				int id = reader.getValue("ID").GetAsInt32();
				String nome = reader.getValue("NOME").GetAsString();
				int impressora_Padrao = reader.getValue("IMPRESSORA_PADRAO")
						.GetAsInt32();
				// True only for the exact text "S"; "s" or "N" gives false.
				Boolean sincronizar = reader.getValue("SINCRONIZAR")
						.GetAsString().equals("S");

                // A null IMP_DELIVERY counts as false; otherwise it is true only for "S".
                boolean imp_Delivery = false;
                if (!reader.getValue("IMP_DELIVERY").isNull())
                    imp_Delivery = reader.getValue("IMP_DELIVERY")
                        .GetAsString().equals("S");

				listaDepartamentos.add(new DepartamentoVO(id, nome,
						impressora_Padrao, sincronizar, imp_Delivery));
			}

			return listaDepartamentos;
		} catch (Exception e) {
			Log.e("ResDepartamentoControll.getDepartamento", e.getMessage());
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Expects the result text to be a JSON array of objects. The printer field is always 0 here
	 * because it is not read. A missing key makes getString throw, which is caught and rethrown
	 * like any other error.
	 */
	public ArrayList<DepartamentoVO> getDepartamentosJson() throws Exception {

		try {
			listaDepartamentos = new ArrayList<DepartamentoVO>();
			DSRESTConnection conn = Funcoes.getConnection();

			DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
			TJSONValue result = sm.DepartamentosJson();

			Log.i("Retorno do webservice", result.toString());

			JSONArray jsonArray = new JSONArray(result.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Log.i("Objeto lido", jsonObject.toString());
				int id = jsonObject.getInt("ID");
				String nome = jsonObject.getString("NOME");
				int impressora_Padrao = 0;
				Boolean sincronizar = jsonObject.getString("SINCRONIZAR")
						.equals("S");
                Boolean imp_delivery = jsonObject.getString("IMP_DELIVERY")
                        .equals("S");
				listaDepartamentos.add(new DepartamentoVO(id, nome,
						impressora_Padrao, sincronizar, imp_delivery));
			}

			return listaDepartamentos;
		} catch (Exception e) {
			Log.e("ResDepartamentoControll.getDepartamento", e.getMessage());
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Returns the names in the order of the given list, and an empty list gives an empty result;
	 * the parameter shadows the field, so the field plays no part.
	 */
	public ArrayList<String> getVetorNome(
			ArrayList<DepartamentoVO> listaDepartamentos) throws Exception {

		ArrayList<String> _nomeArray = new ArrayList<String>();

		for (DepartamentoVO departamento : listaDepartamentos) {
			_nomeArray.add(departamento.getNome());
		}

		return _nomeArray;
	}

}
