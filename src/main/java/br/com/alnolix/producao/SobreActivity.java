/*
 * Shows an about screen as a list of label and value rows built from fixed text, this package's
 * version name and device data from MyApp, displayed through ListViewSobreAdapter. If the package
 * lookup fails, the error is logged and no rows are listed.
 */
package br.com.alnolix.producao;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import controle.componentes.Funcoes;
import controle.componentes.ListViewSobreAdapter;
import controle.entidade.MyApp;

import entidade.AppSobre;

import java.util.ArrayList;

public class SobreActivity extends Activity {

	private Funcoes funcoes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.funcoes = new Funcoes(this);
		// Title config is applied before and after setContentView, first with an empty title, then
		// with the about string resource.
		this.funcoes.setTitleConfig("", true);
		setContentView(R.layout.activity_sobre);
		this.funcoes.setTitleConfig(getResources().getString(R.string.sobre), false);
		
		try {
			// Looks up this app's own package for its version.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versao = packageInfo.versionName;
			ListView list = (ListView) findViewById(R.id.listSobre);
			
			ArrayList<AppSobre> _sobre = new ArrayList<AppSobre>();
			_sobre.add(new AppSobre("Gourmet S/A","www.fornecedor.example\n(00) 0000-0000"));
			_sobre.add(new AppSobre("Versão",versao));
			_sobre.add(new AppSobre("Android ID",MyApp.getPda().getIMEI()));
			
			// The device row is added only for a positive id, so an id of 0 leaves three rows.
			if (MyApp.getPda().getId() > 0)
				_sobre.add(new AppSobre("Aparelho",String.valueOf(MyApp.getPda().getId())));
			
			ListViewSobreAdapter adapter = new ListViewSobreAdapter(this, _sobre);
			list.setAdapter(adapter);	
			
		} catch (PackageManager.NameNotFoundException e) {   
			 Log.e("SobreActivity.onCreate", "");
		}
	}
}
