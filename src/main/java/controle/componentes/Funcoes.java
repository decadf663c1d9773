/*
 * Shared UI helpers used by the activities. Static ip and porta feed getConnection, so they must
 * be set before any connection is built. Toasts, error dialogs and progress-message updates are
 * posted through a Handler tied to the thread that built the instance. When that thread is the
 * main thread, worker threads can call them. dialogNew must come before dialogMessage and
 * dialogEnd, which use the same PDialog. dialogPopUpNew must likewise come before dialogPopUpEnd.
 */
package controle.componentes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.alnolix.producao.R;

import com.embarcadero.javaandroid.DSRESTConnection;

import controle.entidade.MyApp;

/**
 * UI helpers bound to one context. Several methods cast it to Activity, so it must be an Activity.
 */
public class Funcoes 
{
	
	private Context context;
	/**
	 * new Handler() binds to the Looper of the thread running the constructor; posted runnables
	 * run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Assigned only by dialogNew; dialogMessage and dialogEnd dereference it, so calling them
	 * first throws NullPointerException.
	 */
	private ProgressDialog PDialog;
	private Dialog dialog;
	
	//IP e porta do servidor
	public static String ip;
	/**
	 * Static, so every instance and every getConnection call sees the last values stored here.
	 */
	public static int porta;
	public static int idThread=0;
	
	public Funcoes(Context context) 
	{
		this.context = context;
	}
	
	public static DSRESTConnection getConnection() //Conexão com TimeOut pre determinado
	{			
		DSRESTConnection conn = new DSRESTConnection();
		// 10 000 ms for the response; the connection timeout keeps the DSRESTConnection default.
		conn.setCommunicationTimeout(1000*10);//Timeout para conseguir resposta
		
		conn.setHost(Funcoes.ip);
		conn.setPort(Funcoes.porta);
		
		return conn;
	}
	
	/**
	 * The single TimeOut value is used for both the connect and the response timeouts.
	 */
	public static DSRESTConnection getConnection(int TimeOut) // Conexão com TimeOut informado
	{	
		DSRESTConnection conn = new DSRESTConnection();
		conn.setCommunicationTimeout(TimeOut);//Timeout para conseguir resposta
		conn.setConnectionTimeout(TimeOut);//Timeout para enviar request
		
		conn.setHost(Funcoes.ip);
		conn.setPort(Funcoes.porta);
		
		return conn;
	}
	
	public void fecharTecladoVirtual()
	{
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	public void fecharTecladoVirtual(EditText edit)
	{
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
	}
	
	/**
	 * Left-pads with zeros up to qtCasas: (4, 7) gives "0007", and a value already as wide or
	 * wider is returned unchanged.
	 */
	public static String getCompletaCasaEsquerda(int qtCasas, int valor)
	{
		String ret = String.valueOf(valor);
		
		for (int i = ret.length(); i < qtCasas; i++)
			ret = "0" + ret;
		
		return ret;
	}
	
	/**
	 * Two-phase: with request true it must run before setContentView, because requestWindowFeature
	 * must come before content is added. With request false it must run after, when the custom
	 * title layout and its TextView exist.
	 */
	public void setTitleConfig(String titleActivity,boolean request){
		try
		{
			if (request) {
				((Activity) context).requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//necessário para o título funcionar
			}else{
				((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.app_title_bar);
				TextView txtTitle = (TextView) ((Activity) context).findViewById(R.id.textTitleActivity);
				txtTitle.setText(titleActivity);
			}
		}
		catch (Exception e)
		{
			// A failure, such as the title view missing from the layout, is only logged.
			Log.e("setTitleConfig",e.getMessage());
		}
	}
	
	/**
	 * In COMANDA mode every "Mesa" or "mesa" becomes "Comanda" or "comanda". In any other mode
	 * only the first "Comanda" and the first "comanda" become "Mesa" and "mesa".
	 */
	private String replaceModulo(String msg)
	{
		 String newMsg;
		 
		 if (MyApp.getModulo() == MyApp.Modulo.COMANDA)
		 {
    		 msg = msg.replaceAll("Mesa", "Comanda");
    		 newMsg =  msg.replaceAll("mesa", "comanda");
		 }
		 else
		 {
    		 msg = msg.replaceFirst("Comanda", "Mesa");
    		 newMsg =  msg.replaceFirst("comanda", "mesa");
		 }
		 
		 return newMsg;
	}
	
	public void msgToast(final String msg, final int duration,final boolean replace)//replace modulo
	{
		// Posted through the handler so the toast is built on the handler's thread even when this
		// is called from a worker.
		dialogAtualizarActivity(new Runnable() 
		{			
			@Override
			public void run()
			{
				if (replace)
					Toast.makeText(context, replaceModulo(msg), duration).show();
				else
					Toast.makeText(context, msg, duration).show();
			}
		});
	}
	
	public void msgToast(final String msg, final int duration)
	{
		dialogAtualizarActivity(new Runnable() 
		{			
			@Override
			public void run()
			{
				Toast.makeText(context, msg, duration).show();
			}
		});
	}	
	
	public void msgToastShort(final String msg)
	{
		dialogAtualizarActivity(new Runnable() 
		{			
			@Override
			public void run()
			{
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	public void msgToastLong(final String msg)
	{
		dialogAtualizarActivity(new Runnable() 
		{			
			@Override
			public void run()
			{
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	public void msgAlertPositiveButton(String msg,String title,DialogInterface.OnClickListener click) {
		
		String tit = (title=="")	?	context.getResources().getString(R.string.appName)		:	title;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(tit);
		builder.setMessage(msg);
		builder.setPositiveButton(R.string.ok, click);
	
		((TextView)(builder.show().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
	}
	
	public void msgAlertPositiveButton(String msg,String title,Boolean ActivityFinish) {
		
		String tit = (title=="")	?	context.getResources().getString(R.string.appName)		:	title;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(tit);
		builder.setMessage(msg);
		// Pressing OK finishes the context Activity.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				((Activity) context).finish();
			}
		});
	
		((TextView)(builder.show().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
	}
	
	public void msgAlertPositiveButton(String msg,String title) {
		
		String tit = (title=="")	?	context.getResources().getString(R.string.appName)		:	title;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(tit);
		builder.setMessage(msg);
		// A null listener lets OK simply close the alert.
		builder.setPositiveButton(R.string.ok,null);
	
		((TextView)(builder.show().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
	}
	
	public void msgErroDetalhes(final String msg, final String msg_detalhe,
			final String title,final DialogInterface.OnClickListener possitiveClick)
	{		
		// Built inside a posted runnable so worker threads can report errors. The dialog cannot be
		// cancelled, so the user must press OK or the details button.
		dialogAtualizarActivity(new Runnable()
		{			
			@Override
			public void run() 
			{
				try 
				{
					String detalhes = context.getResources().getString(R.string.detalhes);
					String ok = context.getResources().getString(R.string.ok);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(msg);
					builder.setCancelable(false);
					
					builder.setPositiveButton(ok, possitiveClick);
					
					
					// The details button opens a second, plain alert with msg_detalhe, titled like
					// this one.
					builder.setNegativeButton(detalhes, new DialogInterface.OnClickListener() 
					{ //Detalhes
						@Override
						public void onClick(DialogInterface dialog, int id) 
						{
							if (title!="")
								msgAlertPositiveButton(msg_detalhe,title);
							else
								msgAlertPositiveButton(msg_detalhe,context.getResources().getString(R.string.appName));
						}
					});

					if (title=="")
						builder.setTitle(context.getResources().getString(R.string.appName));
					else
						builder.setTitle(title);

					AlertDialog alert = builder.create();
					alert.show();
				}
				catch (Exception e) 
				{
					Log.e("msgErroDetalhes",msg + ": " +e.getMessage());
				}
			}
		});
	}
	
	public void msgErroDetalhes(final String msg, final String msg_detalhe,
			final String title,final DialogInterface.OnClickListener possitiveClick,final boolean replace)
	{		
		dialogAtualizarActivity(new Runnable()
		{			
			@Override
			public void run() 
			{
				try 
				{
					String detalhes = context.getResources().getString(R.string.detalhes);
					String ok = context.getResources().getString(R.string.ok);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
					// replace passes the main message through replaceModulo; the detail text is
					// shown unchanged.
					if (replace)
						builder.setMessage(replaceModulo(msg));
					else
						builder.setMessage(msg);
					
					builder.setCancelable(false);
					
					builder.setPositiveButton(ok, possitiveClick);
					
					
					builder.setNegativeButton(detalhes, new DialogInterface.OnClickListener() 
					{ //Detalhes
						@Override
						public void onClick(DialogInterface dialog, int id) 
						{
							if (title!="")
								msgAlertPositiveButton(msg_detalhe,title);
							else
								msgAlertPositiveButton(msg_detalhe,context.getResources().getString(R.string.appName));
						}
					});

					if (title=="")
						builder.setTitle(context.getResources().getString(R.string.appName));
					else
						builder.setTitle(title);

					AlertDialog alert = builder.create();
					alert.show();
				}
				catch (Exception e) 
				{
					Log.e("msgErroDetalhes2",msg + ": " +e.getMessage());
				}
			}
		});
	}
	
	public void msgConfirm(String msg,
			String title,
			DialogInterface.OnClickListener possitiveClick,
			DialogInterface.OnClickListener negativeClick)
	{
		String tit = (title=="") ? context.getResources().getString(R.string.appName) : title;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		
		// Not cancelable, so one of the two listeners always decides the outcome.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sim, possitiveClick);
		builder.setNegativeButton(R.string.nao, negativeClick);
		builder.setTitle(tit);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void msgConfirm(String msg,
			String title,
			String positiveButton,
			DialogInterface.OnClickListener possitiveClick,
			String negativeButton,
			DialogInterface.OnClickListener negativeClick)
	{
		try 
		{
			// equals lets any empty string select the app name; a null title throws here and ends
			// in the catch, so no dialog appears.
			String tit = (title.equals("")) ? context.getResources().getString(R.string.appName) : title;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(msg);
			
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton, possitiveClick);
			builder.setNegativeButton(negativeButton, negativeClick);
			builder.setTitle(tit);
			AlertDialog alert = builder.create();
			alert.show();
		}
		catch (Exception e) 
		{
			Log.e("msgConfirm",e.getMessage());
		}
	}
	
	public void dialogNew(String title,String message,boolean esperar,DialogInterface.OnCancelListener CancelarClick)
	{
		String tit = (title=="") ? context.getResources().getString(R.string.appName) : title;
		// The arguments mean not indeterminate and cancelable; CancelarClick runs when the user
		// cancels with back.
		PDialog = ProgressDialog.show(context, tit, message, false, true, CancelarClick);
	}
	
	public void dialogNew(String title,int message,boolean esperar,DialogInterface.OnCancelListener CancelarClick)
	{
		String tit = (title=="") ? context.getResources().getString(R.string.appName) : title;
		PDialog = ProgressDialog.show(context, tit, context.getResources().getString(message), false, true, CancelarClick);
	}
	
	public void dialogEnd()
	{		
		PDialog.dismiss();
	}

	/**
	 * Every posted runnable runs on the handler's thread, in the order posted.
	 */
	public void dialogAtualizarActivity(Runnable post)
	{		
		handler.post(post);
	}
	
	public void dialogMessage(final String msg)
	{
		handler.post(new Runnable() 
		{			
			@Override
			public void run()
			{
				// Runs on the handler's thread so a worker can update the progress text during a
				// long task.
				PDialog.setMessage(msg);
			}
		});		
	}
	
	public void dialogPopUpNew(View xml)
	{
		// Stored in the field so dialogPopUpEnd can dismiss it later; a second call replaces the
		// reference without dismissing the first popup.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(xml);
		dialog.show();
	}
	
	public void dialogPopUpEnd()
	{
		dialog.dismiss();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Later calls use the new context, but the handler stays bound to the thread that built this
	 * instance.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
