/*
 * Drives the production queue for one department and stage. getListaProducao asks the server for
 * comanda rows and/or mesa rows, depending on the MyApp parameters. bindMesaEtapa folds those rows
 * into AppMesaEtapaDetalhe items with their optional extras. atualizarLista sends the ids on
 * screen to AtualizouLista and reloads only when the server reports a change, carrying over each
 * item's checked and novo flags. ProximaEtapa moves items to the next stage, sending mesa and
 * comanda items in separate server calls.
 */
package controle.entidade;

import android.content.Context;
import android.util.Log;

import com.embarcadero.javaandroid.DSProxy;
import com.embarcadero.javaandroid.DSRESTConnection;
import com.embarcadero.javaandroid.TDBXReader;
import com.embarcadero.javaandroid.TJSONArray;
import com.embarcadero.javaandroid.TJSONObject;

import controle.componentes.Funcoes;

import entidade.AppMesaEtapaDetalhe;
import entidade.ResOpcionalItem;

import java.util.ArrayList;
import java.util.Date;

public class ResMesaEtapaControll {
	/**
	 * Used only to build the WebServiceTransaction that looks up an item's local selection.
	 */
	private Context context;
	
	public ResMesaEtapaControll(Context context) {
		this.context = context;
	}

	public boolean AtualizouLista(int idDepto,int idSeq,String strIds) throws Exception  {
	  // Uses the getConnection overload with 3000, unlike the list load, which uses the default
	  // one.
	  DSRESTConnection conn = Funcoes.getConnection(3000);
	  DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
	  
	  // Movimento de mesa is asked first; when both parameters are "S" and it reports no change,
	  // conta cliente is asked too. With neither, the server is not asked and false is returned.
	  if (MyApp.getParametros().getMovtoMesa().equals("S") && sm.AtualizouListaProducaoMM(idDepto, idSeq, strIds))
	    return true;
	  if (MyApp.getParametros().getContaCliente().equals("S"))
	    return sm.AtualizouListaProducaoCC(idDepto, idSeq, strIds);
	  
	  return false;
	}
	
	public ArrayList<AppMesaEtapaDetalhe> getListaProducao(int idDepto, int seq) throws Exception {
		ArrayList<AppMesaEtapaDetalhe> listaRetorno = new ArrayList<AppMesaEtapaDetalhe>();
		DSRESTConnection conn = Funcoes.getConnection();
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		// Comanda rows are added before mesa rows, so with both parameters "S" the list holds
		// both, in that order.
		if (MyApp.getParametros().getContaCliente().equals("S")){
			Log.i("Obtendo lista","Modulo de comandas");
			TDBXReader readerCC = sm.ListarProducaoCC(idDepto, seq);
			bindMesaEtapa(readerCC,listaRetorno);	
		}
		if(MyApp.getParametros().getMovtoMesa().equals("S")){
			Log.i("Obtendo lista","Modulo de mesas");
			TDBXReader readerMM = sm.ListarProducaoMM(idDepto, seq);
			bindMesaEtapa(readerMM,listaRetorno);
		} 
		return listaRetorno;
	} 
	
	/**
	 * Rows must arrive grouped by ID. A row whose ID equals the previous one adds an optional to
	 * the last item instead of making a new item. For example, rows 7/A, 7/B, 9/"" give two items,
	 * where item 7 has optionals A and B and item 9 has none. The id tracker starts at 0 on each
	 * call.
	 */
	private void bindMesaEtapa(TDBXReader  reader,ArrayList<AppMesaEtapaDetalhe> _mesaEtapa) throws Exception {
		try {
			int id = 0;
			while(reader.next()) {
				if ( id == reader.getValue("ID").GetAsInt32()){
					// um item que possui 1 ou mais opcionais
					_mesaEtapa.get(_mesaEtapa.size()-1).get_OpcionalItem().add(new ResOpcionalItem(0,reader.getValue("NOME_OPCIONAL").GetAsString(),reader.getValue("QTDADE_OPCIONAL").GetAsDouble()));
				} else {
					// Remembered so that the rows following with this ID are taken as its
					// optionals.
					id = reader.getValue("ID").GetAsInt32();
					
					int idItem = reader.getValue("ID_ITEM").GetAsInt32();
					int idEtapa = reader.getValue("ID_ETAPA").GetAsInt32();
					String numeroMesa = reader.getValue("NUMERO_MESA").GetAsString();
					String numeroComanda = reader.getValue("NUMERO_COMANDA").GetAsString();
					String nomeEtapa = reader.getValue("NOME_ETAPA").GetAsString();
					int idAtendente = reader.getValue("ID_ATENDENTE").GetAsInt32();
					String NomeAtendente = reader.getValue("NOME_ATENDENTE").GetAsString();
					Date dh_emissao = reader.getValue("DH_EMISSAO").GetAsTimeStamp();
					Date dh_emissao_etapa = reader.getValue("DH_EMISSAO_ETAPA").GetAsTimeStamp();
					int idGarcom = reader.getValue("ID_GARCOM").GetAsInt32();
					String nomeGarcom = reader.getValue("NOME_GARCOM").GetAsString();
					int idProduto = reader.getValue("ID_PRODUTO").GetAsInt32();
					String nomeProduto = reader.getValue("NOME_PRODUTO").GetAsString();
					Double qtdade = reader.getValue("QTDADE").GetAsDouble();
					String obs = reader.getValue("OBS").GetAsString();
					MyApp.Modulo modulo;
					// "C" means comanda, and any other value is treated as mesa.
					if (reader.getValue("MODULO").GetAsString().equals("C"))
						modulo = MyApp.Modulo.COMANDA;
					else
						modulo = MyApp.Modulo.MESA;
					
					boolean checked = false;
				
					// Only stages below 4 look up a stored selection, keyed by module ordinal,
					// item ID and stage, and items at stage 4 or above start unchecked.
					if (idEtapa<4){
						WebServiceTransaction wts = new WebServiceTransaction(context);
						checked = wts.existeEtapaSelecionada(modulo.ordinal(), id, idEtapa);
					}
					// Every freshly read item is marked novo (true), and atualizarLista later
					// overwrites this for ids already on screen.
					_mesaEtapa.add(new AppMesaEtapaDetalhe(id, idItem, numeroMesa, numeroComanda, idEtapa, nomeEtapa, idAtendente, NomeAtendente, idGarcom, nomeGarcom, idProduto, nomeProduto, dh_emissao, dh_emissao_etapa, qtdade, obs, modulo, true ,checked));
					// An empty NOME_OPCIONAL means the item's first row carries no optional.
					if (!reader.getValue("NOME_OPCIONAL").GetAsString().equals(""))
						_mesaEtapa.get(_mesaEtapa.size()-1).get_OpcionalItem().add(new ResOpcionalItem(0,reader.getValue("NOME_OPCIONAL").GetAsString(),reader.getValue("QTDADE_OPCIONAL").GetAsDouble()));
				}
			}
		} catch (Exception  e) {
			// Errors are logged and rethrown, so the caller never takes a partial list for a
			// whole one.
			Log.e("Erro sinistro",e.getMessage());
			throw e;
		} 
	}
	
	/**
	 * Builds one JSON object per item and splits the objects by module. With 2 mesa items and 1
	 * comanda item, NovaEtapaMesa gets 2 and NovaEtapaComanda gets 1. An array that stays empty
	 * sends no call.
	 */
	public void ProximaEtapa(ArrayList<AppMesaEtapaDetalhe> _mesaEtapa, int idAtendente, MyApp.Modulo modulo) throws Exception {
		DSRESTConnection conn = Funcoes.getConnection(3000);
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		TJSONArray _itemObjMM = new TJSONArray();
		TJSONArray _itemObjCC = new TJSONArray();
		
		for (AppMesaEtapaDetalhe mesaEtapa : _mesaEtapa) {
			Log.e("Etapa","Inicio do for");
			TJSONObject itemObj = new TJSONObject();
			itemObj.addPairs("FID", mesaEtapa.getId()); 
			itemObj.addPairs("FID_ETAPA", mesaEtapa.getIdEtapa());
			itemObj.addPairs("FID_ITEM", mesaEtapa.getIdItem());
			// atendente informado prevalece sobre o do item
			if (idAtendente>0)
				itemObj.addPairs("FID_ATENDENTE", idAtendente);
			else
				itemObj.addPairs("FID_ATENDENTE", mesaEtapa.getIdAtendente());
			if (mesaEtapa.getModulo()==MyApp.Modulo.MESA){
				Log.e("Etapa","Adicionei o item como mesa");
				_itemObjMM.add(itemObj);
			}
			if (mesaEtapa.getModulo()==MyApp.Modulo.COMANDA){
				Log.e("Etapa","Adicionei o item como comanda");
				_itemObjCC.add(itemObj);
			}
		} 
		Log.e("Etapa","_itemObjMM.size() = " + String.valueOf(_itemObjMM.size()));
		Log.e("Etapa","_itemObjCC.size() = " + String.valueOf(_itemObjCC.size()));
		if (_itemObjMM.size()>0){
			Log.i("NovaEtapa","Vou avancar a etapa como movimento de mesa.");
			// idAtendente also goes as its own argument, even when it is 0 and each object carries
			// the item's own attendant.
			sm.NovaEtapaMesa(_itemObjMM, idAtendente);
		}
		if (_itemObjCC.size()>0){
			Log.i("NovaEtapa","Vou avancar a etapa como movimento de comanda.");
			sm.NovaEtapaComanda(_itemObjCC, idAtendente);
		}
	}
	
	/**
	 * Puts each item's ids and its own attendant into a JSON array, without the override that
	 * ProximaEtapa applies.
	 */
	public void ProximaEtapaList(ArrayList<AppMesaEtapaDetalhe> ListMesaEtapa){
		TJSONArray _itemObj = new TJSONArray();
		for (AppMesaEtapaDetalhe mesaEtapa : ListMesaEtapa) {
			TJSONObject itemObj = new TJSONObject();
			itemObj.addPairs("FID", mesaEtapa.getId());
			itemObj.addPairs("FID_ITEM", mesaEtapa.getIdItem());
			itemObj.addPairs("FID_ETAPA", mesaEtapa.getIdEtapa());
			itemObj.addPairs("FID_ATENDENTE", mesaEtapa.getIdAtendente());
			_itemObj.add(itemObj);
		}
	}
	
	public ArrayList<AppMesaEtapaDetalhe> atualizarLista(ArrayList<AppMesaEtapaDetalhe> _ListaAtual, int deptoID, int etapaID) throws Exception {
		ArrayList<AppMesaEtapaDetalhe> listaProducao;
		// Ids are joined with ", ", so ids 5, 8 and 12 give "5, 8, 12", and an empty list gives
		// "".
		String strIDs = "";
		for(AppMesaEtapaDetalhe itemList: _ListaAtual) {
			if (strIDs.equals("") == false) strIDs += ", ";
			strIDs += String.valueOf(itemList.getId());
		}
		
	    // When nothing changed, the same list instance passed in is returned.
	    if(AtualizouLista(deptoID, etapaID, strIDs)) {
	    	listaProducao = getListaProducao(deptoID,etapaID);
	    	// Matches old and new items by id in every pair, so user selections and novo flags
	    	// survive the reload, while items new to the list keep novo true.
	    	for (AppMesaEtapaDetalhe itemListaAtual : _ListaAtual) {
		    	for (AppMesaEtapaDetalhe itemNovaLista : listaProducao) {
		    		if (itemNovaLista.getId() == itemListaAtual.getId()) {
		    			itemNovaLista.setChecked(itemListaAtual.getChecked());
		    			itemNovaLista.setNovo(itemListaAtual.isNovo());
		    		}
		    	}
	    	}
	    } else 
	    	listaProducao = _ListaAtual;
	    
	    return listaProducao;
	}
}
