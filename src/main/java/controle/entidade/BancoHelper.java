/*
 * Creates and upgrades the local SQLite database DBGormet at schema version 3 with the tables
 * WebServiceConnection, Etapas and Garcom; onCreate builds them and onUpgrade drops all three and
 * rebuilds them.
 */
package controle.entidade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BancoHelper extends SQLiteOpenHelper {
	// Nome do banco de dados
	private static final String DATABASE_NAME = "DBGormet";
	
	/**
	 * Raising this makes Android call onUpgrade on the next open, which recreates every table
	 * empty, so stored rows are lost.
	 */
	private static final int DATABASE_VERSION = 3;
	
	public BancoHelper(Context context ) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("BancoHelper", "onCreate");
		WebServiceConnectionCreate(db);
		EtapasCreate(db);
		GarcomCreate(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Tables are dropped before onCreate runs because its CREATE TABLE statements for
		// WebServiceConnection and Garcom have no IF NOT EXISTS and would fail on existing tables.
		WebServiceConnectionDROP(db);
		EtapasDROP(db);
		GarcomDrop(db);
		onCreate(db);
	}

	@Override
	public synchronized void close() {
		super.close();
	}

	private void WebServiceConnectionCreate(SQLiteDatabase db) {
		// ip is the primary key, so each address can have only one row.
		String sql = "CREATE TABLE WebServiceConnection (ip TEXT PRIMARY KEY, porta INTEGER, idThread INTEGER)";
		db.execSQL(sql);
	}

	private void EtapasCreate(SQLiteDatabase db) {
        // The composite key keeps any (TIPO, ID, ETAPA) triple from being stored twice.
        String sql = "CREATE TABLE IF NOT EXISTS Etapas (TIPO INTEGER, ID INTEGER, ETAPA INTEGER, " +
                "PRIMARY KEY (TIPO, ID, ETAPA))";
        db.execSQL(sql);
    }

	private void GarcomCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE Garcom (id INTEGER PRIMARY KEY, nome TEXT)";
		db.execSQL(sql);
	}

    private void WebServiceConnectionDROP(SQLiteDatabase db) {
		String sql = "DROP TABLE WebServiceConnection";
		db.execSQL(sql);

	}

    private void EtapasDROP(SQLiteDatabase db) {
        String sql = "DROP TABLE Etapas";
        db.execSQL(sql);
    }

	private void GarcomDrop(SQLiteDatabase db) {
		String sql = "DROP TABLE Garcom";
		db.execSQL(sql);
	}

}
