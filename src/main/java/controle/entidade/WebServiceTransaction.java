/*
 * Wraps the local SQLite database opened through BancoHelper. It holds a WebServiceConnection
 * table of ip, porta and idThread, and an Etapas table of selected steps keyed by TIPO, ID and
 * ETAPA. The constructor opens a writable database, and most methods close it after one operation,
 * so an instance serves a single call unless openBanco reopens it. deleteWebServiceConnection does
 * not close the database, which lets insereWebServiceConnection run it before inserting.
 */
package controle.entidade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public class WebServiceTransaction {

	private SQLiteDatabase banco;
	private Context context;

	public WebServiceTransaction(Context context)
	{
		this.context = context;
		BancoHelper dados = new BancoHelper(this.context);
		banco = dados.getWritableDatabase();
	}

	public void openBanco() throws Exception{
		BancoHelper dados = new BancoHelper(this.context);
		banco = dados.getWritableDatabase();
	}

	public long insereWebServiceConnection(String ip, int porta) {

		// The table is emptied first, so afterwards it holds only this row, with idThread starting
		// at 0.
		this.deleteWebServiceConnection();
		SQLiteStatement sqls = banco.compileStatement("INSERT INTO WebServiceConnection (ip, porta, idThread) VALUES (?, ?, 0)");
		sqls.bindString(1, ip);
		sqls.bindLong(2, porta);
		long ret = sqls.executeInsert();
		banco.close();
		return ret;
	}

	public void inserirEtapaSelecionada(int tipo, int id, int etapa) {
		Log.i("Evento", "BancoHelper, inserirEtapaSelecionada " + String.valueOf(tipo) + ", " + String.valueOf(id) + ", " + String.valueOf(etapa));
		SQLiteStatement sqls = banco.compileStatement("INSERT INTO Etapas (TIPO, ID, ETAPA) VALUES (?, ?, ?)");
		sqls.bindLong(1, tipo);
		sqls.bindLong(2, id);
		sqls.bindLong(3, etapa);
		sqls.executeInsert();
		banco.close();
	} 

	public void deletarEtapaSelecionada(int tipo, int id, int etapa){
		Log.i("Evento", "BancoHelper, deletarEtapaSelecionada " + String.valueOf(tipo) + ", " + String.valueOf(id) + ", " + String.valueOf(etapa)); 
		// Removes only rows matching all three keys; no match deletes nothing.
		banco.delete("Etapas",
				"TIPO = ? and ID = ? and ETAPA = ?",
				new String [] {String.valueOf(tipo), String.valueOf(id), String.valueOf(etapa)}); 
		banco.close();
	}

	public boolean existeEtapaSelecionada(int tipo, int id, int etapa) {
		Log.i("Evento", "BancoHelper, existeEtapaSelecionada " + String.valueOf(tipo) + ", " + String.valueOf(id) + ", " + String.valueOf(etapa));
		// The finally block closes the database even when the query throws, and the cursor is
		// closed before returning.
		try{
			Cursor c = banco.query("Etapas",
					new String [] {"ID", "ETAPA"},
					"TIPO = ? and ID = ? and ETAPA = ?",
					new String [] {String.valueOf(tipo), String.valueOf(id), String.valueOf(etapa)},
					null, null, null);
			boolean existe = (c.getCount() > 0) ? true : false;
			c.close();
			return existe;
		}finally{
			banco.close();
		}
	} 

	public long UpdateContadorThread(int idThread){

		// There is no WHERE clause, so every row is updated; the returned value is the number of
		// rows changed.
		SQLiteStatement sqls = banco.compileStatement("Update WebServiceConnection SET idThread = ?");
		sqls.bindLong(1, idThread);
		long ret = sqls.executeUpdateDelete();
		banco.close();
		return ret;
	}

	public void deleteWebServiceConnection() {
		banco.delete("WebServiceConnection", null, null);
	}

	public WebService retornaWebServiceConnection(){
		WebService web = new WebService();
		String[] campos = new String[] {"ip", "porta", "idThread"};
		Cursor c = banco.query("WebServiceConnection", campos, null, null, null, null, null); 

		// Each row overwrites the previous values, so only the last row is kept. An empty table
		// returns a WebService with its default field values.
		if (c.moveToFirst()) { 
			do { 
				web.setIp(c.getString(0));
				web.setPorta(c.getInt(1));
				web.setIdThread(c.getInt(2));
			} while(c.moveToNext()); 
		}

		c.close();
		banco.close();

		return web;

	}
}
