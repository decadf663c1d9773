// Stand-in, written for this project: the server methods of the DataSnap REST client that the app
// calls, over a plain wire format of its own, answered by stubs/servidor.
//
// Wire format: each call is an HTTP POST to http://<host>:<port>/<Method>, its body a JSON array of
// the method's arguments in order (NovaEtapa's TJSONArray as a JSON array of objects). The answer
// is 200 with JSON: an array of row objects (column name to value) for a TDBXReader, any JSON
// value for a TJSONValue, true or false for a boolean. Any other status carries the server's
// error message as plain text, which the call throws.
package com.embarcadero.javaandroid;

import org.json.JSONArray;

public class DSProxy {

	public static class TServerMethods1 {

		private DSRESTConnection connection;

		public TServerMethods1(DSRESTConnection connection) {
			this.connection = connection;
		}

		private String call(String method, Object... arguments) throws Exception {
			JSONArray body = new JSONArray();
			for (Object argument : arguments)
				body.put(argument instanceof TJSONArray ? ((TJSONArray) argument).array : argument);
			return connection.call(method, body);
		}

		private TDBXReader reader(String method, Object... arguments) throws Exception {
			return new TDBXReader(new JSONArray(call(method, arguments)));
		}

		private boolean bool(String method, Object... arguments) throws Exception {
			return Boolean.parseBoolean(call(method, arguments).trim());
		}

		public TDBXReader Departamentos() throws Exception {
			return reader("Departamentos");
		}

		public TJSONValue DepartamentosJson() throws Exception {
			return new TJSONValue(call("DepartamentosJson"));
		}

		public TDBXReader Parametros() throws Exception {
			return reader("Parametros");
		}

		public TJSONValue ParametrosJson() throws Exception {
			return new TJSONValue(call("ParametrosJson"));
		}

		public boolean ValidaVersaoAPK(String versao) throws Exception {
			return bool("ValidaVersaoAPK", versao);
		}

		public boolean AtualizouListaProducaoMM(int idDepto, int seq, String ids) throws Exception {
			return bool("AtualizouListaProducaoMM", idDepto, seq, ids);
		}

		public boolean AtualizouListaProducaoCC(int idDepto, int seq, String ids) throws Exception {
			return bool("AtualizouListaProducaoCC", idDepto, seq, ids);
		}

		public TDBXReader ListarProducaoMM(int idDepto, int seq) throws Exception {
			return reader("ListarProducaoMM", idDepto, seq);
		}

		public TDBXReader ListarProducaoCC(int idDepto, int seq) throws Exception {
			return reader("ListarProducaoCC", idDepto, seq);
		}

		public void NovaEtapaMM(TJSONArray itens, int idAtendente) throws Exception {
			call("NovaEtapaMM", itens, idAtendente);
		}

		public void NovaEtapaCC(TJSONArray itens, int idAtendente) throws Exception {
			call("NovaEtapaCC", itens, idAtendente);
		}

		public TDBXReader GerarIMEI(String imei) throws Exception {
			return reader("GerarIMEI", imei);
		}
	}
}
