/*
 * Builds each row of a list of production items: quantity and product, issue time (plus end and
 * elapsed time for stage 3), table or order and staff details, and a panel of optionals and notes.
 * For items below stage 4, tapping the checkbox or the row flips the item's checked flag. It then
 * calls WebServiceTransaction to insert or delete the selected stage, keyed by module ordinal,
 * item id and stage id. Rows are recycled, so each branch resets the checkbox and panel visibility
 * and the row listener.
 */
package controle.componentes;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.alnolix.producao.R;

import controle.entidade.MyApp;
import controle.entidade.WebServiceTransaction;

import entidade.ItemOpcionalVO;
import entidade.ItemProducaoVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ListViewPedidosAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so getCount and
     * getItem read that same list.
     */
    private ArrayList<ItemProducaoVO> _listaItemProducao = new ArrayList<ItemProducaoVO>();

	public ListViewPedidosAdapter(Context context,
			ArrayList<ItemProducaoVO> _listaItemProducao) {
        this.context = context;
        this._listaItemProducao = _listaItemProducao;
    }

	public View getView(int position, View despachoView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, and without a parent.
        if(despachoView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            despachoView   = layoutInflater.inflate(R.layout.listview_pedidos, null);
        }
        
        // Final because both click listeners below capture it and act on this item.
        final  ItemProducaoVO ItemProducao = getItem(position);
        
        final TextView textOpcionais = (TextView)despachoView.findViewById(R.id.textOpcionais);
        final TextView textQtdade = (TextView)despachoView.findViewById(R.id.textQtdade);
        final TextView textProduto = (TextView)despachoView.findViewById(R.id.textProduto);
        final TextView textHora = (TextView)despachoView.findViewById(R.id.textHora);
        final TextView textDetalhes = (TextView)despachoView.findViewById(R.id.textDetalhes);
        final View painelOpcionais = despachoView.findViewById(R.id.painelOpcionais);
        final CheckBox check = (CheckBox)despachoView.findViewById(R.id.checkPedido);

        // A quantity of 2.0 is formatted as "2 x ".
        String strQtdade = String.format("%.0f",ItemProducao.getQtdade()) + " x ";
        textQtdade.setText(strQtdade);
        textProduto.setText(ItemProducao.getNomeProduto());

        // The start time is shown as hours and minutes in the device locale.
        String strHora = new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(ItemProducao.getDh_emissao());

        // For stage 3 with a stage time, this appends the end time and the elapsed time. At 3725 s
        // apart, horas is 1, minutos 2 and segundos 5, shown as "1:02:05". The leading part is
        // dropped when it is 0, so 125 s shows as "02:05".
        if (ItemProducao.getDh_emissao_etapa()!=null && ItemProducao.getIdEtapa()==3) {
                int duracao =
                        (int)(ItemProducao.getDh_emissao_etapa().getTime()-ItemProducao.getDh_emissao().getTime())/1000;

            int horas = duracao/3600;
            duracao-=horas*3600;
            int minutos = duracao/60;
            duracao-=minutos*60;
            int segundos = duracao;

            strHora += "~" + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ItemProducao.getDh_emissao_etapa()) + " = ";
            if (horas>0)
                strHora += String.valueOf(horas)+":";
            strHora +=  String.format("%02d", minutos)+":" + String.format("%02d", segundos);
        }
        textHora.setText(strHora);

        // Only stages below 4 are selectable; from stage 4 on the row has no checkbox.
        if (ItemProducao.getIdEtapa() < 4) {
            // a recycled view may have the checkbox hidden
            check.setVisibility(View.VISIBLE);
            check.setText("");
            // setChecked fires no OnClickListener, so restoring the saved state here sends nothing
            // to the server.
            check.setChecked(ItemProducao.getChecked());
            Log.i("Evento","ListViewAdapter, mesaEtapa.getChecked() = "+ItemProducao.getChecked());
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the box has already toggled, so isChecked is the
                    // new state: checked inserts the stage selection, unchecked deletes it.
                    ItemProducao.setChecked(((CheckBox) view).isChecked());
                    Log.i("Evento","onClick do checkbox");
                    WebServiceTransaction wst = new WebServiceTransaction(context);
                    if (ItemProducao.getChecked())
                        wst.inserirEtapaSelecionada(ItemProducao.getModulo().ordinal(), ItemProducao.getId(),
                                ItemProducao.getIdEtapa());
                    else
                        wst.deletarEtapaSelecionada(ItemProducao.getModulo().ordinal(), ItemProducao.getId(),
                                ItemProducao.getIdEtapa());
                }
            });

            LinearLayout linear = (LinearLayout)despachoView.findViewById(R.id.linearPedido);
            // The checkbox is kept as the row's tag so the row listener toggles the same box.
            linear.setTag(check);
            linear.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckBox check = (CheckBox)v.getTag();
                    // Toggling the box in code fires none of its click listeners, so a row tap
                    // makes exactly one server call, from here.
                    check.setChecked(!check.isChecked());
                    ItemProducao.setChecked(check.isChecked());
                    Log.i("Evento","onClick da view");
                    WebServiceTransaction wst = new WebServiceTransaction(context);
                    if (ItemProducao.getChecked())
                        wst.inserirEtapaSelecionada(ItemProducao.getModulo().ordinal(), ItemProducao.getId(),
                                ItemProducao.getIdEtapa());
                    else
                        wst.deletarEtapaSelecionada(ItemProducao.getModulo().ordinal(), ItemProducao.getId(),
                                ItemProducao.getIdEtapa());
                }

            });
        } else {
            check.setVisibility(View.GONE);
            // a recycled view may still hold the row listener of the item it showed before
            despachoView.findViewById(R.id.linearPedido).setOnClickListener(null);
        }

        String strDetalhes = "";

        // Module MESA with table "5" gives "Mesa 5"; COMANDA with order "12" and table "5" gives
        // "Mesa 5,  Comanda 12"; with table "0" it gives just "Comanda 12"; other modules start
        // empty.
        if (ItemProducao.getModulo() == MyApp.Modulo.MESA) {
            strDetalhes = "Mesa " + ItemProducao.getNumeroMesa();
        }
        else if (ItemProducao.getModulo() == MyApp.Modulo.COMANDA) {
            strDetalhes = "Comanda " + ItemProducao.getNumeroComanda();
            if (!ItemProducao.getNumeroMesa().equals("0"))
                strDetalhes = "Mesa " + ItemProducao.getNumeroMesa() + ",  " + strDetalhes;
        }

        // The attendant is named only at stage 3 and only when the attendant id is positive.
        if (ItemProducao.getIdEtapa()==3 && ItemProducao.getIdAtendente()>0)
            strDetalhes +=  "    Atendente "+ItemProducao.getNomeAtendente()+" ";
        // The waiter name is appended in every case, after four spaces.
        strDetalhes += "    "+ItemProducao.getNomeGarcom();
        textDetalhes.setText(strDetalhes);

        // Cleared first because a recycled row still holds the previous item's text. Each optional
        // goes on its own line. An optional with quantity 2 named "Bacon" shows as "2 x Bacon",
        // and quantity 0 shows the name alone.
        textOpcionais.setText("");
        for (ItemOpcionalVO opcional: ItemProducao.getOpcionais()) {
            if (!textOpcionais.getText().equals(""))
                textOpcionais.setText(textOpcionais.getText().toString()+"\n");
            if (opcional.getQtdade() != 0) {
                textOpcionais.setText(textOpcionais.getText().toString() + String.format("%.0f", opcional.getQtdade()) + " x " + opcional.getNome());
            } else {
                textOpcionais.setText(textOpcionais.getText().toString() + opcional.getNome());
            }
        }
        // A non-empty observation is added as the last line, or as the only text when there are no
        // optionals.
        if (!ItemProducao.getObservacao().equals("")) {
            if (textOpcionais.getText().equals(""))
                textOpcionais.setText(ItemProducao.getObservacao());
            else
                textOpcionais.setText(textOpcionais.getText().toString()+"\n"+ItemProducao.getObservacao());
        }

        // The panel is hidden when there is nothing to show, and always at stage 4 even if there
        // is text.
        if (textOpcionais.getText().equals("") || ItemProducao.getIdEtapa()==4) {
            painelOpcionais.setVisibility(View.GONE);
        } else {
            // a recycled view may have the panel hidden
            painelOpcionais.setVisibility(View.VISIBLE);
        }

        // The row's tag holds the item it currently shows.
        despachoView.setTag(ItemProducao);
        return despachoView;
    }

	@Override
	public int getCount() {
		return this._listaItemProducao.size();
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list order changes.
		return position;
	}

	@Override
	public ItemProducaoVO getItem(int position) {
		return this._listaItemProducao.get(position);
	}

}
