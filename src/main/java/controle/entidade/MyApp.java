/*
 * Process-wide static state shared across the app: department, selected module, the loaded server
 * parameters, the device (PDA) record, the product menu and the cached product list, plus small
 * helpers. The controllers read getParametros for the timeout and the enabled modules. Until
 * setParametros replaces it, that getter returns a default ParametroVO, and getPda returns a
 * ResPda built with 0 and an empty string. The two RETORNO overloads convert between
 * RETORNO_ACTIVITY and the integer codes 10 to 13.
 */
package controle.entidade;

import entidade.AppMenuProduto;
import entidade.EstProdutos;
import entidade.ParametroVO;
import entidade.ResPda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyApp {
	private static int Departamento;

	private static Modulo modulo;

	public static int getDepartamento() {
		return Departamento;
	}

	public static void setDepartamento(int departamento) {
		Departamento = departamento;
	}

	public static boolean finalizaThread = false;


	public static Modulo getModulo() {
		return modulo;
	}

	public static void setModulo(Modulo modulo) {
		MyApp.modulo = modulo;
	}


	public enum Modulo{
		MESA,
		COMANDA
	};

	//---------------------------------------------------------------
	// Retornos activity
	//---------------------------------------------------------------

	public static enum RETORNO_ACTIVITY {
		RESULT_OK,
		RESULT_CANCEL,
		RESULT_UPDATE,
		RESULT_ERRO,
	}; 

	public static int ERRO = 10;

	/**
	 * RESULT_OK maps to 10, RESULT_CANCEL to 11, RESULT_UPDATE to 12 and RESULT_ERRO to 13; -11 is
	 * returned only if no case matches.
	 */
	public static int RETORNO(RETORNO_ACTIVITY ret){
		int codigo = -11;
		switch(ret){
		case RESULT_OK: 
			codigo = 10; 
			break;
		case RESULT_CANCEL: 
			codigo = 11; 
			break;
		case RESULT_UPDATE:
			codigo = 12; 
			break;
		case RESULT_ERRO:
			codigo = 13; 
			break;
		}
		return  codigo;
	}


	/**
	 * This is the reverse of the overload above. Any integer outside 10 to 13, for example 0,
	 * gives null.
	 */
	public static RETORNO_ACTIVITY RETORNO(int ret){

		RETORNO_ACTIVITY retorno = null;
		switch(ret){
		case 10: 
			retorno = RETORNO_ACTIVITY.RESULT_OK; 
			break;
		case 11: 
			retorno = RETORNO_ACTIVITY.RESULT_CANCEL; 
			break;
		case 12:
			retorno = RETORNO_ACTIVITY.RESULT_UPDATE; 
			break;
		case 13:
			retorno = RETORNO_ACTIVITY.RESULT_ERRO; 
			break;
		}
		return  retorno;
	}

	private static AppMenuProduto menuProduto;

	public static AppMenuProduto getMenuProduto(){
		return menuProduto;
	}

	public static void setMenuProduto(AppMenuProduto menuProduto){
		MyApp.menuProduto = menuProduto;
	}

	//---------------------------------------------------------------

	private static ParametroVO parametros = new ParametroVO();

	public static ParametroVO getParametros() {
		return parametros;
	}

	public static void setParametros(ParametroVO parametros) {
		MyApp.parametros = parametros;
	}

	//---------------------------------------------------------------
	private static ResPda Pda = new ResPda(0, "");

	public static ResPda getPda() {
		return Pda;
	}

	public static void setPda(ResPda Pda) {
		MyApp.Pda = Pda;
	}

	//---------------------------------------------------------------

	public static StringBuilder getDataFormat(Date data, String formato){
		// A new formatter is built on each call, using the caller's pattern and the default
		// locale.
		SimpleDateFormat dataFormato = new SimpleDateFormat (formato);
		StringBuilder dataFormatada = new StringBuilder (dataFormato.format(data));
		return dataFormatada;
	}

	//----------------------------------------------------------------
	private static ArrayList<EstProdutos> _produtos = new ArrayList<EstProdutos>();

	public static ArrayList<EstProdutos> getProdutos() {
		return _produtos;
	}

	public static void setProdutos(ArrayList<EstProdutos> produtos) {
		MyApp._produtos = produtos;
	}

	/**
	 * Linear scan of the cached products that returns the first whose ID matches, or null when
	 * none does.
	 */
	public static EstProdutos getProduto(int id_Produto){
		for(EstProdutos prod : _produtos){
			if(prod.getId() == id_Produto){
				return prod;
			}
		}
		return null;
	}

	/**
	 * Same scan as getProduto, comparing the GTIN as an exact string.
	 */
	public static EstProdutos getProdutoByGtin(String gtin){
		for(EstProdutos prod : _produtos){
			if(prod.getGtin().equals(gtin)){
				return prod;
			}
		}
		return null;
	}

	/**
	 * For "00120" the loop counts two zeros and returns "120". An empty string skips the loop and
	 * comes back unchanged.
	 */
	public static String RetirarZeroEsquerda(String vlr){
		int pos = 0;
		// The last character is always kept, so "000" becomes "0"
		for(int i = 0; i < vlr.length()-1; i++){
			if(vlr.charAt(i) == '0'){
				pos++;
			}else{
				break;
			}
		}
		return vlr.substring(pos);
	}
}
