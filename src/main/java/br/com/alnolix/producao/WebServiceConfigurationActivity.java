/*
 * Lets the user view and save the server IP and port. onCreate reads the stored connection through
 * WebServiceTransaction and fills the two fields. The save button's listener reads the fields back
 * and strips leading zeros from each octet with RefinarIP. It then stores the values and, on
 * success, shows an alert whose OK button returns RESULT_OK and closes the screen. The options
 * menu adds one item that opens SobreActivity.
 */
package br.com.alnolix.producao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import controle.componentes.Funcoes;
import controle.entidade.WebService;
import controle.entidade.WebServiceTransaction;

public class WebServiceConfigurationActivity extends Activity {
	
	/**
	 * Built in onCreate before anything else, because both the title setup and the save listener's
	 * dialogs go through it.
	 */
	private Funcoes funcoes;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Passo","0");
        try
        {	
        	funcoes = new Funcoes(WebServiceConfigurationActivity.this);
        	funcoes.setTitleConfig("",true);//Chamar essa função sempre e ANTES do ContentView!!!
        	setContentView(R.layout.activity_web_service_configuration);
        	funcoes.setTitleConfig(getResources().getString(R.string.conexao),false);//Chamar essa função sempre DEPOIS do ContentView!!!
        	WebServiceTransaction wsTransaction = new WebServiceTransaction(getApplicationContext());
        	WebService web = wsTransaction.retornaWebServiceConnection();
        	EditText edIP = (EditText) findViewById(R.id.editWebServiceIP);
        	EditText edPorta = (EditText) findViewById(R.id.editWebServicePorta);
        	edIP.setText(web.getIp());
        	// A stored port of zero or less leaves the port field empty instead of showing "0".
        	if (web.getPorta() > 0){
        		edPorta.setText(String.valueOf(web.getPorta()));
        	}
        	
        	Button btnSalvar=(Button)findViewById(R.id.buttonWebServiceSalvar);
			// The listener looks both fields up again at click time, so it saves whatever the user
			// has typed, not the values loaded here.
			btnSalvar.setOnClickListener(getOnClickButtonSalvar());
        }
        catch (Exception e)
        {
            // Any failure while loading, including a missing stored connection, is only logged,
            // and the screen stays with whatever was filled so far.
            Log.e("WebServiceConfigurationActivity",e.getMessage());
        }
    }
    
    private View.OnClickListener getOnClickButtonSalvar() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try
            	{
            		WebServiceTransaction wsTransaction = new WebServiceTransaction(getApplicationContext());
            		
            		EditText edIP = (EditText) findViewById(R.id.editWebServiceIP);
            		EditText edPorta = (EditText) findViewById(R.id.editWebServicePorta);
            		
            		String IPComPonto = edIP.getText().toString();
            		String PortaStr = edPorta.getText().toString();
            		String IPRefinado = RefinarIP(IPComPonto);
            		
            		// Integer.valueOf throws on an empty or non-numeric port. The catch below logs it
            		// and tells the user, so nothing is saved.
            		long result = wsTransaction.insereWebServiceConnection(IPRefinado, Integer.valueOf(PortaStr));
            		// When the result is zero or less, no message appears and the screen stays
            		// open.
            		if (result > 0){
            			funcoes.msgAlertPositiveButton(getResources().getString(R.string.config_salvas_sucesso),
        						getResources().getString(R.string.appName),
        						new DialogInterface.OnClickListener() {
     						   public void onClick(DialogInterface dialog, int id) {
     							   // RESULT_OK tells the calling activity that the settings were
     							   // saved.
     							   WebServiceConfigurationActivity.this.setResult(Activity.RESULT_OK);//Finalizando a activity
     							   finish();
     						   }
     						   });
            		}
            	}
            	catch(Exception e)
            	{
            		Log.e("WebServiceConfigurationActivity.getOnClickButtonSalvar",e.getMessage());
            		// An empty title makes msgErroDetalhes use the app name, and the null listener
            		// means OK just closes the alert.
            		funcoes.msgErroDetalhes("Não foi possível salvar as configurações", e.getMessage(), "", null);
            	}
            }
        };
    }
    // Remove os zeros à esquerda de cada octeto do IP
    private String RefinarIP(String IPcode)throws Exception{
    	// alguem is true once the current octet has a digit that is not a leading zero, so later
    	// zeros in that octet are kept. Trace for "010.000.5": the leading 0 is skipped, then "10"
    	// and the "." are kept. The next three zeros are skipped, and at the next "." alguem is
    	// still false, so "0" is added. The result is "10.0.5".
    	boolean alguem = false;
    	String IPVERIF="";
    	for (int i = 0; i < IPcode.length(); i++) {
    		// A zero is dropped here unless a non-zero digit came before it in the same octet.
    		if (IPcode.substring(i, i+1).equals("0")==false){// zero / primeiro zero não aplica primeiro zero.
    			if (IPcode.substring(i, i+1).equals(".")==false){
    				alguem=true;
    			}
    			else
    			{
    				// An octet made only of zeros collapses to a single "0" before its dot.
    				if (!alguem){// octeto só com zeros
    					IPVERIF += "0";	
    				}
    				alguem=false;
    			}
        		IPVERIF += IPcode.substring(i, i+1);
    		}
    		else
    		{
    			if (alguem){// zero diferente do primeiro
        			IPVERIF += IPcode.substring(i, i+1);
    			}
    		}
    	}
    	if (!alguem && IPcode.endsWith("0")){// último octeto só com zeros
    		IPVERIF += "0";
    	}
    	Log.i("IP",IPVERIF);
    	return IPVERIF;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Group 0, item id 1, order 0; the id must match the case in onOptionsItemSelected.
    	menu.add(0, 1, 0, getResources().getString(R.string.sobre));
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only item id 1 is handled; any other item falls through to the superclass.
            case 1:
            	Intent itSobre = new Intent(this, SobreActivity.class);
		        startActivityForResult(itSobre, 0);
                break;
            }
        return super.onOptionsItemSelected(item);
    }
}
