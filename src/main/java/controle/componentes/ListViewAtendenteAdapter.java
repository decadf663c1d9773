/*
 * Adapter that shows each attendant as a button inside a dialog. Clicking a button starts a
 * background thread that goes through the shared list of production items. It sorts the checked
 * items into two local lists by module, COMANDA or MESA. The dialog is dismissed right after the
 * thread starts, without waiting for it.
 */
package controle.componentes;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import br.com.alnolix.producao.R;

import controle.entidade.MyApp;

import entidade.ItemProducaoVO;
import entidade.ResAtendente;

import java.util.ArrayList;

public class ListViewAtendenteAdapter extends BaseAdapter 
{
	/**
	 * This initial list is replaced by the constructor argument, so the adapter works on the
	 * caller's list.
	 */
	private ArrayList<ResAtendente> _Atendente = new ArrayList<ResAtendente>();
	private Context context;
	/**
	 * Read later by the click thread off the UI thread, so the checked flags it sees are those at
	 * click time.
	 */
	private ArrayList<ItemProducaoVO> _MesaEtapa;
	private Dialog dialog;
	
	public ListViewAtendenteAdapter(Context context,ArrayList<ResAtendente> _Atendente
			,ArrayList<ItemProducaoVO> _MesaEtapa,Dialog dialog)
	{
		this.context = context;
		this._Atendente  =_Atendente;
		this._MesaEtapa=_MesaEtapa;
		this.dialog = dialog;
	}

	@Override
	public int getCount()
	{
		return _Atendente.size();
	}

	@Override
	public ResAtendente getItem(int position)
	{
		return _Atendente.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View listview, ViewGroup parent)
	{
		try
		{
			// A row is inflated only when no recycled view is given. The button below is re-bound
			// on every call, so a reused row shows the attendant for the current position.
			if(listview==null)
			{					
	    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		listview = inflater.inflate(R.layout.listview_atendente, null); 		
				listview.setTag(getItem(position));
			}
			
			
			Button btnAtendente=((Button)(listview.findViewById(R.id.buttonAtendente)));
			btnAtendente.setText(getItem(position).getNome());
			btnAtendente.setTag(getItem(position));
			btnAtendente.setOnClickListener(new View.OnClickListener()
			{						
				@Override
				public void onClick(View btn)
				{
					new Thread()
					{
						@Override
						public void run()
						{
							try
							{
								ArrayList<ItemProducaoVO> _itemCC = new ArrayList<ItemProducaoVO>();
								ArrayList<ItemProducaoVO> _itemMM = new ArrayList<ItemProducaoVO>();
								
								for (ItemProducaoVO mesaEtapa:_MesaEtapa)
								{
									if (mesaEtapa.getChecked())
									{
										// Items whose module is neither COMANDA nor MESA are left
										// out of both lists.
										if (mesaEtapa.getModulo()==MyApp.Modulo.COMANDA)
											_itemCC.add(mesaEtapa);
										else if (mesaEtapa.getModulo()==MyApp.Modulo.MESA)
											_itemMM.add(mesaEtapa);
									}
								}
							}
							catch(Exception e)
							{
								Log.e("ListViewAtendenteAdapter.getView",e.getMessage());
							}
						}
					}.start();
					
					// Runs on the UI thread as soon as the thread is started, not after its loop
					// ends.
					dialog.dismiss();
				}
			});

		}
		catch(Exception e)
		{
			Log.e("ListViewAtendenteAdapter.getView",e.getMessage());
		}
		
		return listview;
	}
}
