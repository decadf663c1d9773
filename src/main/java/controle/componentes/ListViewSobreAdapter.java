/*
 * Shows AppSobre entries as rows of a main text and a detail text, read from the list given to the
 * constructor, which is kept itself and not copied.
 */
package controle.componentes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.alnolix.producao.R;

import entidade.AppSobre;

import java.util.ArrayList;

public class ListViewSobreAdapter extends BaseAdapter{

    private ArrayList<AppSobre> _sobre = new ArrayList<AppSobre>();
	private Context context;
	
	public ListViewSobreAdapter(Context context, ArrayList<AppSobre> sobre) {
        this.context = context;
        _sobre = sobre;
    }

	public View getView(int position, View sobreView, ViewGroup parent) {
        // A recycled row is reused; only a missing one is inflated, with no parent.
        if(sobreView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sobreView = layoutInflater.inflate(R.layout.listview_sobre, null);
        }
        
        TextView textSobre = (TextView)sobreView.findViewById(R.id.textSobre);
        TextView textSobreDetalhe = (TextView)sobreView.findViewById(R.id.textSobreDetalhe);

        // Both texts are set on every call, so a recycled row never keeps another entry's text.
        textSobre.setText(getItem(position).getSobre());
        textSobreDetalhe.setText(getItem(position).getDetalhe());
        
        return sobreView;
    }

	@Override
	public int getCount() {
		return this._sobre.size();
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position in the list.
		return position;
	}

	@Override
	public AppSobre getItem(int position) {
		return this._sobre.get(position);
	}
}
