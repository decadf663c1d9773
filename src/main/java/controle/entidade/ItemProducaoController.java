/*
 * Fetches the kitchen production list for a department and step from the remote server, covering
 * the table (MESA) and customer-account (COMANDA) modules that the global parameters enable, and
 * moves items on to their next step. atualizarLista joins the current item IDs into a string and
 * asks AtualizouLista whether anything changed. Only on a change does it refetch through
 * getListaProducao, which passes each server reader to bindLista to build ItemProducaoVO objects
 * with their optionals. bindLista reads the local Etapas table through WebServiceTransaction to
 * restore each item's checked state. Every server call opens a new connection using the timeout
 * from MyApp parameters.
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

import entidade.ItemOpcionalVO;
import entidade.ItemProducaoVO;

import java.util.ArrayList;
import java.util.Date;

public class ItemProducaoController 
{
	/**
	 * Only used to open the local database in bindLista, one WebServiceTransaction per item
	 * checked.
	 */
	private Context context;

	public ItemProducaoController(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Mesas is asked first; when both modules are enabled and mesas reports no change, comandas is
	 * asked too. False when neither is enabled, and atualizarLista then keeps the current list.
	 */
	public boolean AtualizouLista(int idDepto, int idSeq, String strIds) throws Exception
	{
		DSRESTConnection conn = Funcoes.getConnection(MyApp.getParametros().getTimeOut());
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		if(MyApp.getParametros().getMovtoMesa() && sm.AtualizouListaProducaoMM(idDepto, idSeq, strIds))
		{
			return true;
		}
		if(MyApp.getParametros().getContaCliente())
		{ 
			return sm.AtualizouListaProducaoCC(idDepto, idSeq, strIds);
		}
		return false;
	}

	public ArrayList<ItemProducaoVO> getListaProducao(int idDepto, int seq) throws Exception
	{
		DSRESTConnection conn = Funcoes.getConnection(MyApp.getParametros().getTimeOut());
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		// When both modules are enabled, both readers append to this one list, with comandas rows
		// first and mesas rows after them.
		ArrayList<ItemProducaoVO> listaRetorno = new ArrayList<ItemProducaoVO>();

		if(MyApp.getParametros().getContaCliente())
		{
			Log.i("Obtendo lista", "Modulo de comandas");
			TDBXReader readerCC = sm.ListarProducaoCC(idDepto, seq);
			this.bindLista(readerCC, listaRetorno);
		}
		if(MyApp.getParametros().getMovtoMesa())
		{
			Log.i("Obtendo lista", "Modulo de mesas");
			TDBXReader readerMM = sm.ListarProducaoMM(idDepto, seq);
			this.bindLista(readerMM, listaRetorno);
		}
		return listaRetorno;
	}

	private void bindLista(TDBXReader reader, ArrayList<ItemProducaoVO> _listaRetorno) throws Exception
	{
		try
		{
			// Holds the ID of the last item added. Only the previous row's ID is compared, so an
			// item's rows must arrive next to each other for its optionals to be grouped.
			int id = 0; 
			while(reader.next()) 
			{
				// Rows with the same ID as the previous one only carry an additional optional
				if(id == reader.getValue("ID").GetAsInt32())
				{
					_listaRetorno.get(_listaRetorno.size() - 1).getOpcionais().add(new ItemOpcionalVO(0, reader.getValue("NOME_OPCIONAL").GetAsString(),
							reader.getValue("QTDADE_OPCIONAL").GetAsDouble()));
					continue;
				}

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
				// "C" maps to COMANDA; any other value, including an empty one, maps to MESA.
				MyApp.Modulo modulo= reader.getValue("MODULO").GetAsString().equals("C") ? MyApp.Modulo.COMANDA : 
					MyApp.Modulo.MESA; 
				boolean checked = false; 
				// Only steps below 4 consult the local Etapas table; items at later steps always
				// start unchecked. The TIPO key is modulo.ordinal(), so MESA is 0 and COMANDA is
				// 1.
				if(idEtapa < 4){
					// A new instance is needed for each lookup because existeEtapaSelecionada
					// closes the database it opened.
					WebServiceTransaction wts = new WebServiceTransaction(this.context);
					checked = wts.existeEtapaSelecionada(modulo.ordinal(), id, idEtapa);
				} 
				_listaRetorno.add(
						new ItemProducaoVO(id,
								idItem,
								numeroMesa,
								numeroComanda,
								idEtapa,
								nomeEtapa, 
								idAtendente,
								NomeAtendente,
								idGarcom,
								nomeGarcom,
								idProduto,										
								nomeProduto, 
								dh_emissao,
								dh_emissao_etapa,
								qtdade, 
								obs,
								modulo, true, checked));


				// The item's first row may also carry one optional; an empty NOME_OPCIONAL means
				// there is none to attach.
				if(!reader.getValue("NOME_OPCIONAL").GetAsString().equals(""))
					_listaRetorno.get(_listaRetorno.size() - 1).getOpcionais().add(new ItemOpcionalVO(0, reader.getValue("NOME_OPCIONAL").GetAsString(),
							reader.getValue("QTDADE_OPCIONAL").GetAsDouble()));
			}
		}
		catch(Exception e)
		{
			// The exception is logged and then rethrown, so getListaProducao returns no partial
			// list.
			Log.e("Erro sinistro", e.getMessage());
			throw e;
		}
	}
	
	public void ProximaEtapa(ArrayList<ItemProducaoVO> _listaItemProducao, int idAtendente, MyApp.Modulo modulo) throws Exception
	{
		DSRESTConnection conn = Funcoes.getConnection(MyApp.getParametros().getTimeOut());
		DSProxy.TServerMethods1 sm = new DSProxy.TServerMethods1(conn);
		TJSONArray _itemObjMM = new TJSONArray();
		TJSONArray _itemObjCC = new TJSONArray();
		
		// Each item goes into the JSON array for its own module. An item whose module is neither
		// MESA nor COMANDA is sent in neither array.
		for(ItemProducaoVO itemProducao: _listaItemProducao){
			Log.e("Etapa", "Inicio do for");
			TJSONObject itemObj = new TJSONObject();
			// Only the ID and the item's current ID_ETAPA are sent, together with the attendant
			// passed in.
			itemObj.addPairs("ID", itemProducao.getId());
			itemObj.addPairs("ID_ETAPA", itemProducao.getIdEtapa());

			if(itemProducao.getModulo() == MyApp.Modulo.MESA){
				Log.e("Etapa", "Adicionei o item como mesa");
				_itemObjMM.add(itemObj);
			}

			if(itemProducao.getModulo() == MyApp.Modulo.COMANDA){
				Log.e("Etapa", "Adicionei o item como comanda");
				_itemObjCC.add(itemObj);
			}
		}
		Log.e("Etapa", "_itemObjMM.size() = " + String.valueOf(_itemObjMM.size()));
		Log.e("Etapa", "_itemObjCC.size() = " + String.valueOf(_itemObjCC.size()));

		// A module is called only when it has items, so an empty list sends nothing. Mesas are
		// sent first; if that call throws, the comandas are not sent.
		if(_itemObjMM.size() > 0){
			Log.i("NovaEtapa", "Vou avancar a etapa como movimento de mesa.");
			sm.NovaEtapaMM(_itemObjMM, idAtendente);
		}

		if(_itemObjCC.size() > 0){
			Log.i("NovaEtapa", "Vou avancar a etapa como movimento de comanda.");
			sm.NovaEtapaCC(_itemObjCC, idAtendente); 
		}

	}
	
	public ArrayList<ItemProducaoVO> atualizarLista(ArrayList<ItemProducaoVO> _ListaAtual, int deptoID, int etapaID) throws Exception{
		// For IDs 5, 8 and 12 this builds "5, 8, 12"; an empty list gives an empty string.
		String strIDs = "";
		for(ItemProducaoVO itemList : _ListaAtual)
		{
			if(!strIDs.equals(""))
				strIDs += ", ";

			strIDs += String.valueOf(itemList.getId());
		}
		ArrayList<ItemProducaoVO> listaProducao;
		if(!AtualizouLista(deptoID, etapaID, strIDs)){ 
			// With no change reported, the caller gets back the same list instance, not a copy.
			listaProducao = _ListaAtual;
		}else{
			listaProducao = getListaProducao(deptoID, etapaID);
			// Keep the selection and "new" state of items already on screen
			for(ItemProducaoVO itemListaAtual : _ListaAtual)
			{
				// Matching is by ID in nested loops, so the cost grows with the product of the two
				// list sizes.
				for(ItemProducaoVO itemNovaLista : listaProducao)
				{
					if(itemNovaLista.getId() == itemListaAtual.getId())
					{
						itemNovaLista.setChecked(itemListaAtual.getChecked());
						itemNovaLista.setNovo(itemListaAtual.isNovo());
					}
				}
			}
		}
		return listaProducao;
	}
}
