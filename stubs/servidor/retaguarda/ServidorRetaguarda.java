// Stand-in, written for this project: the restaurant's back-office server, which can't be had here.
// It answers the DataSnap client replacement (stubs/datasnap, wire format at the top of DSProxy)
// on loopback, from a JSON data file that it reads on every call and writes back when a call
// changes it. Run: ServidorRetaguarda <port> <data file>; sample data: stubs/servidor/dados.json.
package retaguarda;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServidorRetaguarda implements HttpHandler {

	private final File dados;
	private JSONObject banco;
	private boolean alterado;

	public ServidorRetaguarda(File dados) {
		this.dados = dados;
	}

	/** Starts the server on loopback; port 0 takes a free one (server.getAddress() tells which). */
	public static HttpServer iniciar(int porta, File dados) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		server.createContext("/", new ServidorRetaguarda(dados));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = iniciar(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Servidor de retaguarda em " + server.getAddress() + ", dados em " + args[1]);
	}

	@Override
	public synchronized void handle(HttpExchange troca) throws IOException {
		int status = 200;
		String resposta;
		try {
			String metodo = troca.getRequestURI().getPath().substring(1);
			JSONArray args = new JSONArray(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			banco = new JSONObject(new String(Files.readAllBytes(dados.toPath()), StandardCharsets.UTF_8));
			alterado = false;
			resposta = String.valueOf(responder(metodo, args));
			if (alterado)
				Files.write(dados.toPath(), banco.toString(2).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			status = 500;
			resposta = String.valueOf(e.getMessage());
		}
		byte[] corpo = resposta.getBytes(StandardCharsets.UTF_8);
		troca.sendResponseHeaders(status, corpo.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(corpo);
		}
	}

	private Object responder(String metodo, JSONArray args) throws Exception {
		JSONObject param = banco.getJSONObject("parametros");
		switch (metodo) {
		case "Parametros":
			return new JSONArray().put(param);
		case "ParametrosJson":
			return new JSONObject()
					.put("FMOD_MOVIMENTO_MESA", param.get("MOVTOMESA"))
					.put("FMOD_COMANDA", param.get("CONTACLIENTE"))
					.put("FMOD_PRODUCAO_TIME_OUT", param.get("MOD_PRODUCAO_TIME_OUT"))
					.put("FMOD_PRODUCAO_INTERVALO", param.get("MOD_PRODUCAO_INTERVALO"));
		case "Departamentos":
			return banco.getJSONArray("departamentos");
		case "DepartamentosJson":
			JSONArray deptos = new JSONArray();
			for (JSONObject d : lista("departamentos"))
				deptos.put(new JSONObject().put("ID", d.get("ID")).put("NOME", d.get("NOME"))
						.put("SINCRONIZAR", d.get("SINCRONIZAR")).put("IMP_DELIVERY", d.get("IMP_DELIVERY")));
			return deptos;
		case "ListarProducaoMM":
		case "ListarProducaoCC":
			return linhas(itens(modulo(metodo), args.getInt(0), args.getInt(1)));
		case "AtualizouListaProducaoMM":
		case "AtualizouListaProducaoCC":
			List<JSONObject> atuais = new ArrayList<JSONObject>();
			if ("S".equals(param.optString("CONTACLIENTE")))
				atuais.addAll(itens("C", args.getInt(0), args.getInt(1)));
			if ("S".equals(param.optString("MOVTOMESA")))
				atuais.addAll(itens("M", args.getInt(0), args.getInt(1)));
			List<String> ids = new ArrayList<String>();
			for (JSONObject item : atuais)
				ids.add(String.valueOf(item.getInt("ID")));
			return !String.join(", ", ids).equals(args.getString(2));
		case "NovaEtapaMM":
		case "NovaEtapaCC":
			novaEtapa(modulo(metodo), args.getJSONArray(0), args.getInt(1));
			return "";
		case "GerarIMEI":
			return new JSONArray().put(aparelho(args.getString(0)));
		case "ValidaVersaoAPK":
			return banco.getString("versaoApk").equals(args.getString(0));
		default:
			throw new Exception("Método desconhecido: " + metodo);
		}
	}

	private static String modulo(String metodo) {
		return metodo.endsWith("MM") ? "M" : "C";
	}

	private List<JSONObject> lista(String nome) throws Exception {
		List<JSONObject> lista = new ArrayList<JSONObject>();
		JSONArray array = banco.getJSONArray(nome);
		for (int i = 0; i < array.length(); i++)
			lista.add(array.getJSONObject(i));
		return lista;
	}

	private String nome(String tabela, int id) throws Exception {
		for (JSONObject linha : lista(tabela))
			if (linha.getInt("ID") == id)
				return linha.getString("NOME");
		return "";
	}

	private List<JSONObject> itens(String modulo, int idDepto, int etapa) throws Exception {
		List<JSONObject> itens = new ArrayList<JSONObject>();
		for (JSONObject item : lista("itens"))
			if (item.getString("MODULO").equals(modulo) && item.getInt("ID_DEPARTAMENTO") == idDepto
					&& item.getInt("ID_ETAPA") == etapa)
				itens.add(item);
		return itens;
	}

	/** One row per item, and one more row with the same ID for each further optional. */
	private JSONArray linhas(List<JSONObject> itens) throws Exception {
		JSONArray linhas = new JSONArray();
		for (JSONObject item : itens) {
			JSONArray opcionais = item.optJSONArray("OPCIONAIS");
			int n = opcionais == null ? 0 : opcionais.length();
			for (int i = 0; i < Math.max(n, 1); i++) {
				JSONObject linha = new JSONObject(item.toString());
				linha.remove("OPCIONAIS");
				linha.put("NOME_ETAPA", nome("etapas", item.getInt("ID_ETAPA")));
				linha.put("NOME_ATENDENTE", nome("atendentes", item.getInt("ID_ATENDENTE")));
				linha.put("NOME_OPCIONAL", n == 0 ? "" : opcionais.getJSONObject(i).getString("NOME"));
				linha.put("QTDADE_OPCIONAL", n == 0 ? 0 : opcionais.getJSONObject(i).getDouble("QTDADE"));
				linhas.put(linha);
			}
		}
		return linhas;
	}

	/** Each item moves to the stage after the one sent; an attendant above 0 becomes its own. */
	private void novaEtapa(String modulo, JSONArray enviados, int idAtendente) throws Exception {
		String agora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		for (int i = 0; i < enviados.length(); i++) {
			JSONObject enviado = enviados.getJSONObject(i);
			JSONObject item = null;
			for (JSONObject candidato : lista("itens"))
				if (candidato.getInt("ID") == enviado.getInt("ID") && candidato.getString("MODULO").equals(modulo))
					item = candidato;
			if (item == null)
				throw new Exception("Item " + enviado.getInt("ID") + " não encontrado");
			item.put("ID_ETAPA", enviado.getInt("ID_ETAPA") + 1);
			item.put("DH_EMISSAO_ETAPA", agora);
			if (idAtendente > 0)
				item.put("ID_ATENDENTE", idAtendente);
			alterado = true;
		}
	}

	/** The device's row, registered under the next number when it is new. */
	private JSONObject aparelho(String imei) throws Exception {
		int ultimo = 0;
		for (JSONObject aparelho : lista("aparelhos")) {
			if (aparelho.getString("IMEI").equals(imei))
				return aparelho;
			ultimo = Math.max(ultimo, aparelho.getInt("ID"));
		}
		JSONObject novo = new JSONObject().put("ID", ultimo + 1).put("IMEI", imei);
		banco.getJSONArray("aparelhos").put(novo);
		alterado = true;
		return novo;
	}
}
