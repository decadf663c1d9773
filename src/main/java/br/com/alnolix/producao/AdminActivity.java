/*
 * Shows an administrator login screen: when the typed login and password match, it opens
 * WebServiceConfigurationActivity with request code 1, and onActivityResult closes this screen
 * once that configuration screen returns RESULT_OK. Any exception in the click handler is logged
 * and shown to the user through Funcoes. The options menu adds a single item, with id 1, that
 * opens SobreActivity.
 */
package br.com.alnolix.producao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import controle.componentes.Funcoes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdminActivity extends Activity {

	private Funcoes funcoes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.funcoes = new Funcoes(this);		
		
		funcoes.setTitleConfig("", true);
		setContentView(R.layout.activity_admin);
		funcoes.setTitleConfig(getResources().getString(R.string.administrador), false);
					
		Button btAdminLogin = (Button) findViewById(R.id.buttonAdminLogin);
		btAdminLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					EditText editLogin = (EditText) findViewById(R.id.editAdminUsuario);
					EditText editSenha = (EditText) findViewById(R.id.editAdminSenha);
					
					String login = editLogin.getText().toString();
					String senha = editSenha.getText().toString();
					// a senha de administrador é o ano corrente
					if(login.equals("00000000000000") && senha.equals( new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date()) )) {
						Intent it = new Intent(AdminActivity.this, WebServiceConfigurationActivity.class);
						// Request code 1 is the value onActivityResult checks, so changing it here
						// means changing it there too.
						startActivityForResult(it, 1);
					} else {
						funcoes.msgToast("Login/Senha inválidos", Toast.LENGTH_SHORT);
					}
					
				} catch (Exception e) {
					Log.e("onCreate.onClick", e.getMessage());
					// The user sees the exception message as the error details, and the screen
					// stays open so another attempt can be made.
					funcoes.msgErroDetalhes("Não foi possível acessar as configurações", e.getMessage(), "", null);
				}			      
			 }
		});
		
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result for request 1 with RESULT_OK closes this screen. Cancelling the
		// configuration screen, or returning from SobreActivity (request 0), leaves the login
		// screen open.
		if(requestCode == 1 && resultCode == RESULT_OK)
			finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the value matched by case 1 in onOptionsItemSelected.
		menu.add(0, 1, 0, getResources().getString(R.string.sobre));
		return super.onCreateOptionsMenu(menu);
	}
	
    public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case 1:
			Intent itSobre = new Intent(AdminActivity.this, SobreActivity.class);
			startActivityForResult(itSobre, 0);
			break;
		}
		return super.onOptionsItemSelected(item);
    }
}
