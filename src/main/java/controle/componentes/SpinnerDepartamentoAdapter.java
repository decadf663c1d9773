/*
 * Shows department names in a Spinner, using the platform's simple spinner layout for the chosen
 * item and its drop-down layout for the open list.
 */
package controle.componentes;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Spinner adapter over the department names.
 */
public class SpinnerDepartamentoAdapter extends ArrayAdapter<String> {

	public SpinnerDepartamentoAdapter(Context context, ArrayList<String> nomes) {
		super(context, android.R.layout.simple_spinner_item, nomes);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
