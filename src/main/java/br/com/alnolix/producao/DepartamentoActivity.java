/*
 * Lets the user choose a department and then enter PedidoActivity. On creation, and again after
 * any child activity returns, geraBanco runs on a background thread. It copies the web service
 * connection into static fields of Funcoes. If no server is configured, it prompts with
 * AdminActivity; otherwise it loads the departments, the parameters and this device's PDA record
 * into MyApp, then hands the spinner setup to funcoes.dialogAtualizarActivity. The Entrar button
 * stores the chosen spinner position in MyApp and passes that department's id and name on.
 */
package br.com.alnolix.producao;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import controle.componentes.Funcoes;
import controle.componentes.SpinnerDepartamentoAdapter;
import controle.entidade.DepartamentoController;
import controle.entidade.MyApp;
import controle.entidade.ParametroController;
import controle.entidade.PdaControll;
import controle.entidade.WebService;
import controle.entidade.WebServiceTransaction;

import entidade.DepartamentoVO;
import entidade.ParametroVO;

import java.util.ArrayList;

public class DepartamentoActivity extends Activity {

	private Funcoes funcoes;
	/**
	 * Filled by geraBanco and indexed by spinner position in EntrarClick. Spinner entry i must be
	 * element i here, which holds because the adapter is built from
	 * getVetorNome(listaDepartamentos). The field is null until the first load finishes, so an
	 * earlier click throws and is only logged.
	 */
	private ArrayList<DepartamentoVO> listaDepartamentos;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_departamento);
		
		funcoes = new Funcoes(this);
		
		Button btnEntrar = (Button) findViewById(R.id.buttonEntrar);
		btnEntrar.setOnClickListener(EntrarClick());
		
		// This is the first load. It runs again from onActivityResult and from the menu.
		geraBanco();		
	}
	
	private void geraBanco() {
		// The loading dialog is opened before the thread starts and closed in the finally block,
		// so it is dismissed on success, on error and on the early return when no server is
		// configured.
		funcoes.dialogNew(this.getResources().getString(R.string.appName), getResources().getString(R.string.carregando), true, null);					
		new Thread() {
			public void run() {
	 			try {
				 	MyApp.finalizaThread = true;

					// obtém dados do web service
					WebServiceTransaction transaction = new WebServiceTransaction(getApplicationContext());
					WebService webService = transaction.retornaWebServiceConnection();
					// These fields are static, so the connection read here is what every other
					// user of Funcoes sees after this load.
					Funcoes.ip = webService.getIp();
					Funcoes.porta = webService.getPorta();
					Funcoes.idThread = webService.getIdThread();				
										
					// An empty ip or a port of 0 counts as unconfigured; for example, a saved ip
					// with porta 0 still takes this branch.
					if(Funcoes.ip.equals("") || Funcoes.porta == 0) {
						funcoes.msgToast("Não há servidor configurado", Toast.LENGTH_LONG);
						funcoes.dialogAtualizarActivity(new Runnable() {
	                        
							@Override
							public void run() {
                            try {
                                    Intent it = new Intent(DepartamentoActivity.this, AdminActivity.class);
                                    // When AdminActivity returns, onActivityResult runs geraBanco
                                    // again, so a newly saved server is used right away.
                                    startActivityForResult(it, 0);
                            } catch (Exception e) {
                                    Log.e("geraBanco", e.getMessage());
                                    funcoes.msgErroDetalhes(getResources().getString(R.string.erro_conexao_servidor), e.getMessage(), "", null);
                            }
							}
	                    });						
						// Skips all loading; the finally block still closes the dialog.
						return;
					}
					
					
		            final DepartamentoController depController = new DepartamentoController();
					listaDepartamentos = new ArrayList<DepartamentoVO>();
					listaDepartamentos = depController.getDepartamentos();
					ParametroVO parametro = new ParametroController().getParametros();
					MyApp.setParametros(parametro);					
					// The PDA record is looked up by this device's Settings.Secure.ANDROID_ID.
					MyApp.setPda(new PdaControll().getPda(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
										
		            funcoes.dialogAtualizarActivity(new Runnable() {                        
		                    public void run() {
		                    	try {
			                    	// carrega os departamentos...
			                    	SpinnerDepartamentoAdapter spinnerAdapter = new SpinnerDepartamentoAdapter(DepartamentoActivity.this, depController.getVetorNome(listaDepartamentos));
			                    	Spinner spDepto = (Spinner) findViewById(R.id.spinnerDepartamento);
			                    	// The spinner is filled only after all three loads succeed,
			                    	// because any exception above jumps to the catch block
			                    	// instead.
			                    	spDepto.setAdapter(spinnerAdapter);
			                    	// carrega ultimo Dpto. selecionado...
		                			spDepto.setSelection(MyApp.getDepartamento());
		                    	 
			                    } catch (Exception e) {
									Log.e("DepartamentoActivity.geraBanco.Runnable", e.getMessage());
								}
		                    };
		                }
		            );

				} catch (Exception e) {
					// String.valueOf turns a null exception message into the text "null" before it
					// is logged.
					Log.e("geraBanco", String.valueOf(e.getMessage()));
					funcoes.msgErroDetalhes(getResources().getString(R.string.erro_conexao_servidor), e.getMessage(), "", null);
				
				} finally {
					funcoes.dialogEnd();
				}
		 	};
		}.start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The switch uses the item's order, not its id, so the orderInCategory values 0, 1 and
            // 2 in the menu resource decide which action runs.
            switch(item.getOrder()) {
                    case 0: // administrador
                    		Intent it = new Intent(DepartamentoActivity.this, AdminActivity.class);
                    		startActivityForResult(it, 0);
                            break;
                            
                    case 1: // regenerar o banco...
                    		geraBanco();
                            break;
        
                    case 2: // Sobre
                            Intent itSobre = new Intent(DepartamentoActivity.this, SobreActivity.class);
                            startActivityForResult(itSobre, 0);
                            break;
                            
            }
        } catch(Exception e) {
        	Log.e("LoginActivity.onOptionsItemSelected", e.getMessage());
        }
        // Returns true for every item, including unmatched ones, so the superclass never handles
        // them.
        return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) {
		super.onActivityResult(requestCode, resultCode, it);
		try {
			// Every returning child reloads everything, whatever its request or result code,
			// including SobreActivity and PedidoActivity.
			geraBanco();
		} catch (Exception e) {
			Log.e("onActivityResult", e.getMessage());
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		ImageView img = (ImageView) findViewById(R.id.imageView1);
		// Landscape uses fundoland; every other orientation uses fundop.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	        img.setImageResource(R.drawable.fundoland);
		else
	        img.setImageResource(R.drawable.fundop);
	
		super.onConfigurationChanged(newConfig);
	}
	
	private View.OnClickListener EntrarClick() {

		return 	
			 new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// guarda a posicao do spinner...
			            Spinner spDepto = (Spinner) findViewById(R.id.spinnerDepartamento);
			            // An empty spinner gives AdapterView.INVALID_POSITION (-1), so the
			            // get(position) calls below throw, and the catch block only logs it.
			            int position = spDepto.getSelectedItemPosition();
			    		// The stored position is read back by geraBanco to preselect the same
			    		// department on the next load.
			    		MyApp.setDepartamento(position);

			            // entrando...
						Intent it = new Intent(DepartamentoActivity.this, PedidoActivity.class);
						it.putExtra("idDepartamento", listaDepartamentos.get(position).getID());
						it.putExtra("nomeDepartamento", listaDepartamentos.get(position).getNome());
						// Request code 0; when PedidoActivity returns, onActivityResult reloads
						// the data.
						startActivityForResult(it, 0);
						
					} catch (Exception e) {
						Log.e("departamentoActivity.EntrarClick", e.getMessage());
					}
							
				}
			};	
	}


}
