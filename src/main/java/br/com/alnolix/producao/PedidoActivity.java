/*
 * Shows a department's production items on three swipeable pages and keeps them refreshed. A
 * background loop, page changes and stage updates all run AtualizarDados. It fetches only the
 * visible page's list into a _Nova field and compares it by id with the shown list. On a change it
 * swaps that list in on the UI thread, rebuilds the page's adapter and may play a sound. The two
 * buttons send checked items, split by module, through ThreadEtapas, which runs the stage update
 * and then a refresh behind a progress dialog, while the shared isProcessando flag makes other
 * refreshes skip.
 */
package br.com.alnolix.producao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.viewpagerindicator.TabPageIndicator;

import controle.componentes.Funcoes;
import controle.componentes.ListViewPedidosAdapter;
import controle.componentes.ViewPagerTitleAdapter;
import controle.entidade.ItemProducaoController;
import controle.entidade.MyApp;
import controle.entidade.ParametroController;

import entidade.ItemProducaoVO;
import entidade.ParametroVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PedidoActivity extends Activity {

	/**
	 * The three page views, indexed 0 to 2 in the same order as titles and as the viewpager
	 * positions checked in AtualizarDados.
	 */
	private ArrayList<View> telas;
	private Handler mHandler;
	private String[] titles = {"Produzir", "Entregar", "Concluido"};	
	private ViewPagerTitleAdapter adapterViewPager;
	private ViewPager viewpager;
	private ProcessoThread processoThread;
	/**
	 * Set by whichever list runnable last finished a fetch; getHora formats it for the title.
	 */
	private Date dhUltimaLeitura;
	private ListViewPedidosAdapter adapterPedidoProduzir;
	private ListViewPedidosAdapter adapterPedidoEntregar;
	private ListViewPedidosAdapter adapterPedidoConcluido;
	/**
	 * The _Lista fields hold what each page shows and where checked items are read from; the
	 * _NovaLista fields receive each fetch and replace them by reference only when NovaLista
	 * reports a change.
	 */
	private ArrayList<ItemProducaoVO> _ListaProduzir;
	private ArrayList<ItemProducaoVO> _ListaEntregar;
	private ArrayList<ItemProducaoVO> _ListaConcluido;
	private ArrayList<ItemProducaoVO> _NovaListaProduzir;
	private ArrayList<ItemProducaoVO> _NovaListaEntregar;
	private ArrayList<ItemProducaoVO> _NovaListaConcluido;
	private Funcoes funcoes;
	/**
	 * Shared by the loop, AtualizarDados and AtualizarEtapa; while true, a new refresh is skipped,
	 * not queued.
	 */
	private boolean isProcessando;
	/**
	 * Written by AtualizarEtapa on failure, then read and cleared through ThreadEtapas.
	 */
	private Exception excecaoEtapa;
	/**
	 * True from onCreate until the first pass of ProcessoThread; while set, selecting a page
	 * starts no refresh and no sound plays.
	 */
	private boolean isCreate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.funcoes = new Funcoes(this);
	    setTitle("Gourmet S/A, " + this.getIntent().getStringExtra("nomeDepartamento"));
		setContentView(R.layout.activity_pedido);

		// Lists start empty, so the first fetch is compared against zero items; an empty fetch
		// gives sizes 0 and 0 and nothing is redrawn.
		this.isCreate = true;
		this._ListaProduzir = new ArrayList<ItemProducaoVO>();
		this._ListaEntregar = new ArrayList<ItemProducaoVO>();
		this._ListaConcluido = new ArrayList<ItemProducaoVO>();
		this._NovaListaProduzir = new ArrayList<ItemProducaoVO>();
		this._NovaListaEntregar = new ArrayList<ItemProducaoVO>();
		this._NovaListaConcluido = new ArrayList<ItemProducaoVO>();
		this.telas = new ArrayList<View>();
		// Pages are inflated here rather than by the pager, so their buttons and list views can be
		// reached later through telas.
		this.telas.add(View.inflate(this, R.layout.viewpager_pedido_fila, null));
		this.telas.add(View.inflate(this, R.layout.viewpager_pedido_entrega, null));
		this.telas.add(View.inflate(this, R.layout.viewpager_pedido_concluido, null));
		Button btProxEtapaFila = (Button) this.telas.get(0).findViewById(R.id.buttonProxEtapaFila);
		Button btProxEtapaEntrega = (Button) this.telas.get(1).findViewById(R.id.buttonProxEtapaEntrega);
		btProxEtapaFila.setOnClickListener(this.ProximaEtapaProduzirClick());
		btProxEtapaEntrega.setOnClickListener(this.ProximaEtapaEntregarClick());
		
		// Parameters load on their own thread with no wait, so onCreate goes on before
		// MyApp.setParametros runs; a failure is only logged.
		this.carregarParametros();
		this.carregarPager();
		
		this.setProcessando(false);
		this.excecaoEtapa = null;
		
		this.mHandler = new Handler();
		
		// Started last, once the handler, pager and lists exist, because its first pass reads
		// viewpager and the lists.
		this.processoThread = new ProcessoThread();
		this.processoThread.start();
	}

	private void carregarParametros(){
		Thread t = new Thread(){
			public void run(){
				try {
					ParametroController parametroController = new ParametroController();
					ParametroVO param = parametroController.getParametros();
					MyApp.setParametros(param);
				} catch (Exception e) {
					Log.e("Erro ao carregar parametros", String.valueOf(e.getMessage()));
				}
			}
		};
		t.start();
	}
	
	/**
	 * hh is the 12-hour clock with no AM/PM marker, so a read at 14:05:09 shows as 02:05:09.
	 */
	public String getHora(){
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());
		return sdf.format(this.dhUltimaLeitura);
	}
	
	private void carregarPager(){
		// The page count passed is titles.length, so telas and titles must stay the same length
		// and order.
		adapterViewPager = new ViewPagerTitleAdapter(telas, titles, titles.length);
		viewpager = (ViewPager) findViewById(R.id.viewpagerPedido);
		viewpager.setAdapter(adapterViewPager);
		viewpager.setPageMargin(80);
		 
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicatorPedido);
		indicator.setViewPager(viewpager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Fetches the newly selected page at once instead of waiting for the loop
				// interval; skipped until the loop has made its first pass.
				if (!isCreate){
					new ThreadAlternativa().start();
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});		
	}

    private View.OnClickListener ProximaEtapaProduzirClick() {
        return new View.OnClickListener() {  
            public void onClick(View v) {
            	int i = 0;
            	 
    			try {
    				// Any failure leaves i at 0, so the click does nothing.
    				i = ListaProduzirCount();           				
    			} catch (Exception e) {}

            	try {
    				if (i > 0) {
    					ArrayList<ItemProducaoVO> _itemMM = new ArrayList<ItemProducaoVO>();
    					ArrayList<ItemProducaoVO> _itemCC = new ArrayList<ItemProducaoVO>();
    					
    					// Checked items whose module is neither COMANDA nor MESA go into neither
    					// group and are not sent.
    					for (ItemProducaoVO itemProduzir : _ListaProduzir) {
		            		if (itemProduzir.getChecked()){
		            			if (itemProduzir.getModulo()==MyApp.Modulo.COMANDA)
		            				_itemCC.add(itemProduzir);
		            			else if (itemProduzir.getModulo()==MyApp.Modulo.MESA)
		            				_itemMM.add(itemProduzir);
		            		}								
						}	
    					
    					// The stage id is set on the shown item objects themselves, before the
    					// update thread starts.
    					for (ItemProducaoVO et : _itemCC) {
							et.setIdEtapa(2);
						}
    					
    					for (ItemProducaoVO et : _itemMM) {
							et.setIdEtapa(2);
						}    					
    					
    					// One ThreadEtapas per non-empty module group; with both modules checked,
    					// two threads run and each shows its own dialog.
    					if (_itemCC.size()>0){
    			   		 	new ThreadEtapas(PedidoActivity.this, _itemCC, MyApp.Modulo.COMANDA).start();
    					}
    					
    					if (_itemMM.size()>0){
    						new ThreadEtapas(PedidoActivity.this, _itemMM, MyApp.Modulo.MESA).start();
    					}
    				}						
    			
				} catch (Exception e) {}
        }
    };
}

    /**
     * Same selection as the first page's listener but over _ListaEntregar, and no stage id is set
     * before sending.
     */
    private View.OnClickListener ProximaEtapaEntregarClick() {
        return new View.OnClickListener() {  
            public void onClick(View v) {
            	int i = 0;
            	 
    			try {
    				i = ListaEntregarCount();           				
    			} catch (Exception e) {}

            	try {
    				if (i > 0) {
    					ArrayList<ItemProducaoVO> _itemMM = new ArrayList<ItemProducaoVO>();
    					ArrayList<ItemProducaoVO> _itemCC = new ArrayList<ItemProducaoVO>();
    					
    					for (ItemProducaoVO itemEntregar : _ListaEntregar) {
		            		if (itemEntregar.getChecked()){
		            			if (itemEntregar.getModulo()==MyApp.Modulo.COMANDA)
		            				_itemCC.add(itemEntregar);
		            			else if (itemEntregar.getModulo()==MyApp.Modulo.MESA)
		            				_itemMM.add(itemEntregar);
		            		}								
						}	
    					
    					if (_itemCC.size()>0){
    			   		 	new ThreadEtapas(PedidoActivity.this, _itemCC, MyApp.Modulo.COMANDA).start();
    					}
    					
    					if (_itemMM.size()>0){
    						new ThreadEtapas(PedidoActivity.this, _itemMM, MyApp.Modulo.MESA).start();
    					}
    				}
    			
				} catch (Exception e) {}
        }
    };
}    
    
	/**
	 * A zero count makes the matching listener return without building groups.
	 */
	private int ListaProduzirCount() throws Exception {
		int cont = 0;
		for (ItemProducaoVO itemProduzir : _ListaProduzir) {
			if (itemProduzir.getChecked())
				cont++;
		}
		return cont;
	}
	
	private int ListaEntregarCount() throws Exception {
		int cont = 0;
		for (ItemProducaoVO itemEntregar : _ListaEntregar) {
			if (itemEntregar.getChecked()){
				cont++;
			}
		}
		return cont;
	}	
	 
	/**
	 * True when the lists differ in size or in any id at the same position, so order matters: ids
	 * [5,7] against [7,5] give true at index 0, [5,7] against [5,7] give false, and two empty
	 * lists give false.
	 */
	private Boolean NovaLista(ArrayList<ItemProducaoVO> _list1, ArrayList<ItemProducaoVO> _list2){	
		if (_list1.size()==_list2.size()){
			for (int i = 0; i < _list1.size(); i++) {
				if (_list1.get(i).getId() != _list2.get(i).getId()){
					return true;
				}
			}
			return false;
		}
		else
			return true;	
	}

	@Override	
	public void onBackPressed(){
		//parar a thread.
        this.processoThread.interrupt();
		finish();
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the background image changes with the orientation.
        ImageView img = (ImageView) findViewById(R.id.imageView1);
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
                img.setImageResource(R.drawable.fundoland);
        } else {
                img.setImageResource(R.drawable.fundop);
        }
        super.onConfigurationChanged(newConfig);
    }
	
	public boolean isProcessando() {
		return isProcessando;
	}

	public void setProcessando(boolean isProcessando) {
		this.isProcessando = isProcessando;
	}
	
	//Execução thread principal.
	private class ProcessoThread extends Thread{
	

		@Override
		public void run() {
		
			try {
				// Each pass runs at most one refresh and waits for it before sleeping, so passes
				// never overlap; if a refresh is already running, the pass goes straight to the
				// sleep.
				while (!isFinishing() &&  !isInterrupted()){ 
					Log.i("Log", "Loop thread fundo.");
					// Cleared on every pass, so from the first pass on, page selection can refresh
					// and new items can ring.
					isCreate = false;
				
					if (!isProcessando())
			        {
						Log.i("Log", "Chamei Executor da Thread.");
						ExecutorService executorThread = Executors.newSingleThreadExecutor();
						
						executorThread.submit(new AtualizarDados());
						
						// shutdown lets the one submitted task finish; the 10 ms poll below then
						// blocks this thread until it has.
						executorThread.shutdown();
			                
				        while (!executorThread.isTerminated()){
				        	try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
							}
				        }				
			        }			
					
					// The interval comes from the loaded parameters; any exception here or above
					// ends the loop, since the catch sits outside the while.
					Thread.sleep(MyApp.getParametros().getIntervalo());
				}

			} catch (Exception e) {
				 Log.e("run da thread principal", "mensagem em branco");
			}		
		}
	} 
	 
	/**
	 * Runs one refresh for a page change on its own thread so the UI listener returns at once;
	 * AtualizarDados itself skips the work if a refresh is running.
	 */
	private class ThreadAlternativa extends Thread{
		
		public void run() {
			
			Log.i("Log", "Execucao thread alternativa.");
			ExecutorService executorThreadAlternativa = Executors.newSingleThreadExecutor();
			
		    executorThreadAlternativa.submit(new AtualizarDados());
			
		    executorThreadAlternativa.shutdown();
                
	        while (!executorThreadAlternativa.isTerminated()){
	        	try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
	        }
		}
	}
	
	public class AtualizarDados implements Runnable{
		
		public void run(){
			
			try{
				if (!isProcessando()){
					
					setProcessando(true);
					// The page index is read for each if, so only the list of the page shown at
					// that moment is fetched and the others keep their last data.
					ExecutorService executorAtualizar = Executors.newSingleThreadExecutor();
			
					//chama as listas de itens de produtos para cada tela.
					if (viewpager.getCurrentItem()==0){
						Log.i("Log", "executorAtualizar.submit(ListaProduzir);");
						executorAtualizar.submit(new ListaProduzir());
					}
				
					if (viewpager.getCurrentItem()==1){
						Log.i("Log", "executorAtualizar.submit(ListaEntregar);");
						executorAtualizar.submit(new ListaEntregar());
					}	
				
					if (viewpager.getCurrentItem()==2){
						Log.i("Log", "executorAtualizar.submit(ListaConcluido);");
						executorAtualizar.submit(new ListaConcluido());
					}	
			
					executorAtualizar.shutdown();

					// Waits for the fetch so the _Nova field is filled before it is compared
					// below.
					while (!executorAtualizar.isTerminated()){
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
						}
					}
		
					// Flags are computed off the UI thread and captured as finals; on page 0 with
					// shown ids [3,4] and fetched [3,4,9], AtualizouProduzir is true and the other
					// two false.
					final boolean AtualizouProduzir	= (viewpager.getCurrentItem()==0 && NovaLista(_ListaProduzir, _NovaListaProduzir));
					final boolean AtualizouEntregar	= (viewpager.getCurrentItem()==1 && NovaLista(_ListaEntregar, _NovaListaEntregar));
					final boolean AtualizouConcluido= (viewpager.getCurrentItem()==2 && NovaLista(_ListaConcluido, _NovaListaConcluido));	 

					runOnUiThread(new Runnable(){
						 public void run() {
							 try {
								 	//Muda a descrição na action-bar com o nome do departamento da impressora e hora da última consulta.
									setTitle("Gourmet S/A, " + getIntent().getStringExtra("nomeDepartamento") + ", " + getHora());
									 
									boolean tocar = false;
									
									// The page is checked again on the UI thread, so if the user
									// swiped away since the fetch, nothing is swapped.
									if (viewpager.getCurrentItem()==0 && AtualizouProduzir){
										// The fetched list becomes the shown list by reference, so
										// later checks by the user land on these objects.
										_ListaProduzir = _NovaListaProduzir;
										adapterPedidoProduzir = new ListViewPedidosAdapter(PedidoActivity.this, _ListaProduzir);
										 
										ListView lvProduzir = (ListView) telas.get(0).findViewById(R.id.listPedidosFila);
										lvProduzir.setAdapter(adapterPedidoProduzir);
										// Only this page sets tocar; each new item is marked not
										// new once it has triggered the sound.
										if (_ListaProduzir.size()>0){
											for (ItemProducaoVO itemProduzir: _ListaProduzir) {
												if (itemProduzir.isNovo() == true){
													itemProduzir.setNovo(false);
													tocar = true;
												}
											}
										}
									}
									
									if (viewpager.getCurrentItem()==1 && AtualizouEntregar){
										_ListaEntregar = _NovaListaEntregar;
										adapterPedidoEntregar = new ListViewPedidosAdapter(PedidoActivity.this, _ListaEntregar);
										
										ListView lvEntregar = (ListView) telas.get(1).findViewById(R.id.listPedidosEntrega);
										lvEntregar.setAdapter(adapterPedidoEntregar);
							
										if (_ListaEntregar.size()>0){
											for (ItemProducaoVO itemEntregar: _ListaEntregar) {
												// Items are marked not new here too, but tocar is
												// not set, so this page never plays the sound.
												if (itemEntregar.isNovo() == true){
													itemEntregar.setNovo(false);
												}
											}
										}
									}	
							
									if (viewpager.getCurrentItem()==2 && AtualizouConcluido){
										_ListaConcluido = _NovaListaConcluido;
										adapterPedidoConcluido = new ListViewPedidosAdapter(PedidoActivity.this, _ListaConcluido);
										
										ListView lvConcluido = (ListView) telas.get(2).findViewById(R.id.listPedidosConcluidos);
										lvConcluido.setAdapter(adapterPedidoConcluido);
									}

									// The player releases itself when playback ends, so each ring
									// uses a fresh MediaPlayer.
									if (tocar && isCreate == false){
										MediaPlayer musica = MediaPlayer.create(PedidoActivity.this, R.drawable.android_ring);
										musica.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											public void onCompletion(MediaPlayer mp) { mp.release(); }
										});
										musica.start(); //toca o som	
									}
									
							 } catch (Exception ex){
								 Log.e("PedidoActivity.this.runOnUiThread(new Runnable()", "mensagem em branco");
							 }
						 }
					});
				
					// The flag is cleared once the UI work is posted, not after it has run.
					setProcessando(false);
				}
			}catch (Exception e){
				// Any failure still clears the flag; otherwise every later refresh would be
				// skipped.
				setProcessando(false);
			}
		}
	}	

	public class ListaProduzir implements Runnable{
		 	public void run() {
	         
				try {
					// idDepartamento falls back to 0 when the intent lacks it.
					int idDepartamento = getIntent().getIntExtra("idDepartamento", 0);
					ItemProducaoController itemProducaoController = new ItemProducaoController(PedidoActivity.this);
					// The controller gets the current list, the department and 1; ListaEntregar
					// passes 3 and ListaConcluido 4 the same way. The result waits in the _Nova
					// field for AtualizarDados to compare.
					_NovaListaProduzir = itemProducaoController.atualizarLista(_ListaProduzir, idDepartamento, 1);
					dhUltimaLeitura = new Date();		
				 
				} catch (Exception e) {
				   // On failure the _Nova field keeps its previous value and dhUltimaLeitura is
				   // not updated.
				   Log.e("ListaProduzir", e.getMessage());
				}
		 }
	}
	
	public class ListaEntregar implements Runnable{
		 	public void run() {
	         
				try {
					int idDepartamento = getIntent().getIntExtra("idDepartamento", 0);
					ItemProducaoController itemProducaoController = new ItemProducaoController(PedidoActivity.this);
					_NovaListaEntregar = itemProducaoController.atualizarLista(_ListaEntregar, idDepartamento, 3);
					dhUltimaLeitura = new Date();		
				 
				} catch (Exception e) {
				   Log.e("ListaEntregar", e.getMessage());
				}
		 }
	}	

	public class ListaConcluido implements Runnable{
		 	public void run() {
	         
				try {
					int idDepartamento = getIntent().getIntExtra("idDepartamento", 0);
					ItemProducaoController itemProducaoController = new ItemProducaoController(PedidoActivity.this);
					_NovaListaConcluido = itemProducaoController.atualizarLista(_ListaConcluido,idDepartamento, 4);
					dhUltimaLeitura = new Date();		
				 
				} catch (Exception e) {
				   Log.e("ListaConcluido", e.getMessage());
				}
		 }
	}	
	
	/**
	 * Sends items to the next stage. On failure, the exception is kept in excecaoEtapa so
	 * ThreadEtapas can show it.
	 */
	public class AtualizarEtapa implements Runnable{
		
		private ArrayList<ItemProducaoVO> listaItemProducao;
		private MyApp.Modulo modulo;
	
		public AtualizarEtapa(ArrayList<ItemProducaoVO> listaItemProducao, MyApp.Modulo modulo){
			this.listaItemProducao = listaItemProducao;
			this.modulo = modulo;			
		}
		
		public void run(){
			try{
					// Holding the flag keeps the loop and page changes from refreshing while the
					// stage is sent.
					setProcessando(true);
					ItemProducaoController itemProducaoController = new ItemProducaoController(PedidoActivity.this);
					// The controller receives the whole group, 0 and the module; if it throws, the
					// next line is skipped and the catch clears the flag instead.
					itemProducaoController.ProximaEtapa(listaItemProducao, 0, modulo);
					setProcessando(false);								
			}catch (Exception e){
				excecaoEtapa = e;
				setProcessando(false);
			}
		}
	}	
	
	/**
	 * One instance sends one module group behind a progress dialog, then refreshes and reports any
	 * error.
	 */
	private class ThreadEtapas extends Thread{
		
	     private ProgressDialog progress;
	     private Context context;
	     private ArrayList<ItemProducaoVO> etapas;
	     private MyApp.Modulo modulo;
	     public ThreadEtapas(Context context, ArrayList<ItemProducaoVO> etapas, MyApp.Modulo modulo){
	        this.context = context;
	        this.etapas = etapas;
	        this.modulo = modulo;
	     }
		
		public void run() {
				
				Log.i("Log", "Execucao thread etapa.");
				// Adiciona o progress dialog
				mHandler.post(new Runnable(){
	                public void run(){
	                    // The dialog can't be cancelled by the user; progress is assigned on the
	                    // handler's thread and read later by the dismiss Runnable on the same
	                    // queue.
	                    progress = ProgressDialog.show(context, "", "Registrando...", true, false);
	                }
	            });
				
				// A single-thread executor runs the two tasks in submission order, so the refresh
				// fetches data only after the stage has been sent.
				ExecutorService executorThreadEtapa = Executors.newSingleThreadExecutor();
				
				Log.i("Log", "executorThreadEtapa.submit(AtualizarEtapa);");
				executorThreadEtapa.submit(new AtualizarEtapa(etapas, modulo));
				
				Log.i("Log", "executorThreadEtapa.submit(Atualizar);");
				executorThreadEtapa.submit(new AtualizarDados());
				
				executorThreadEtapa.shutdown();
                
		        // Blocks this worker thread, not the UI, until both tasks end.
		        while (!executorThreadEtapa.isTerminated()){
		        	try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
		        }
		        
		        // Posted after the Runnable that shows the dialog, so it dismisses it once shown.
		        mHandler.post(new Runnable(){
		            public void run(){
		                progress.dismiss();
		            }
		        });
		        
				// The error is shown on the UI thread. The field is then cleared so the next stage
				// update starts with no stale error; the Runnable keeps its own copy, since another
				// ThreadEtapas may clear the field first.
				final Exception erro = excecaoEtapa;
				if (erro != null){
					mHandler.post(new Runnable(){
		                public void run(){
		                    funcoes.msgErroDetalhes("Não foi possível registrar sua solicitação!", erro.getMessage(), "", null);
		                    excecaoEtapa = null;
		                }
		            });
			    }
		}
	}	
}
