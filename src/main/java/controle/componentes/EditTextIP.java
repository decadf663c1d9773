/*
 * EditText that accepts only digits and dots and reshapes the text into dotted groups of up to
 * three digits after every change. Each constructor calls initialize, which installs the key
 * listener and the TextWatcher. The watcher's own setText fires afterTextChanged again. The
 * isUpdating flag makes that nested call only clear the flag instead of reformatting a second
 * time.
 */
package controle.componentes;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextIP extends EditText
{
	private final KeylistenerNumber keylistenerNumber = new KeylistenerNumber();
	/**
	 * Set just before setText in afterTextChanged, and cleared by the nested callback that setText
	 * triggers.
	 */
	private boolean isUpdating;

	public EditTextIP(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initialize();
	}

	public EditTextIP(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initialize();
	}

	public EditTextIP(Context context) 
	{
		super(context);
		initialize();
	}

	private void initialize() 
	{
		this.setKeyListener(keylistenerNumber);

		this.addTextChangedListener(new TextWatcher() 
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{

			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				if (!isUpdating) 
				{							
					String sRetorno = s.toString();
					
					int nCasas=3,cont=0;
					String sRefinado = "";
					// The 15-character cap is applied to the text before any dots are inserted.
					int nSizeMax = 15;//xxx.xxx.xxx.xxx
					
					if (sRetorno.length() > nSizeMax)
					{
						sRetorno = sRetorno.substring(0,nSizeMax);
					}				
					
					for(int i=0;i<sRetorno.length();i++)
					{
						cont++;
						// cont counts characters since the last dot, including the current one, so
						// a dot seen with cont of 1 has no digit before it.
						if (sRetorno.charAt(i)=='.')
						{
							if (cont<=1){//Ponto repetido ou no início é ignorado
								cont=0;
								continue;
							}
							cont=0;
							// A dot typed right after a single first digit is dropped, so "1.2"
							// becomes "12".
							if (i==1){//Ponto logo após o primeiro dígito
								continue;
							}
						}
						// A fourth digit in a row starts a new group: "1921681" becomes
						// "192.168.1".
						if (cont>nCasas)
						{
							sRefinado = sRefinado + "."; 
							cont=1;
						}
						sRefinado = sRefinado + String.valueOf(sRetorno.charAt(i));
					}			
												
					isUpdating = true;
					setText(sRefinado);
					// Moves the cursor to the end, because setText would otherwise leave it at the
					// start.
					setSelection(sRefinado.length());
				} 
				else 
					isUpdating = false;
			}
		});
	}

	private class KeylistenerNumber extends NumberKeyListener 
	{
		// chars we accept to input
		final char[] accepted = {'0','1', '2', '3', '4', '5', '6', '7', '8', '9', '.' };

		@Override
		protected char[] getAcceptedChars() 
		{
			return accepted;
		}

		@Override
		public int getInputType() 
		{
			// A numeric keyboard with suggestions turned off, while getAcceptedChars still lets
			// '.' through.
			return InputType.TYPE_CLASS_NUMBER|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		}
	}
}
