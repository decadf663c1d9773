/*
 * Carries one production item as shown to the app. It holds the item and its ids, the table and
 * order numbers, and the current stage. It also holds the attendant, waiter and product ids with
 * their names, two emission timestamps, a quantity, a note and the MyApp.Modulo it belongs to.
 * Optional extras live in a list of ItemOpcionalVO. Every field is plain get/set state; both
 * constructors create the optionals list, and checked is given a value in each of them.
 */
package entidade;

import controle.entidade.MyApp;

import java.util.ArrayList;
import java.util.Date;

public class ItemProducaoVO 
{
	private int id;
	private int idItem;
	private String numeroMesa;
	private String numeroComanda;
	private int idEtapa;
	private String nomeEtapa;
	private int idAtendente;
	private String nomeAtendente;
	private int idGarcom;
	private String nomeGarcom;
	private int idProduto;
	private String nomeProduto;
	/**
	 * Boxed Boolean that both constructors set, but setChecked accepts null; after that, unboxing
	 * it in a condition throws NullPointerException.
	 */
	private Boolean checked;
	private Date dh_emissao;
	private Date dh_emissao_etapa;
	/**
	 * Boxed Double, so getQtdade returns null after the no-arg constructor until setQtdade is
	 * called.
	 */
	private Double qtdade;
	private MyApp.Modulo modulo;
	/**
	 * Created empty by both constructors, so getOpcionais is non-null unless setOpcionais was
	 * given null.
	 */
	private ArrayList<ItemOpcionalVO> Opcionais;
	private boolean novo;
	private String observacao;
	
	/**
	 * Ids stay zero, strings, dates, qtdade and modulo stay null, and novo stays false.
	 */
	public ItemProducaoVO()
	{
		Opcionais = new ArrayList<ItemOpcionalVO>();
		checked = false;
	}
	
	/**
	 * Takes no optionals; add them afterwards through getOpcionais().add or replace the list with
	 * setOpcionais.
	 */
	public ItemProducaoVO(int id, int idItem, String numeroMesa, String numeroComanda, int idEtapa, String nomeEtapa, int idAtendente, String nomeAtendente, int idGarcom,
			String nomeGarcom, int idProduto,  String nomeProduto, Date dh_emissao, Date dh_emissao_etapa, Double qtdade,
			String observacao, MyApp.Modulo modulo, boolean novo, boolean checked) {
		super();
		this.id = id;
		this.idItem = idItem;
		this.numeroMesa = numeroMesa;
		// These setters only assign, so going through them gives the same result as writing the
		// fields directly.
		this.setNumeroComanda(numeroComanda);
		this.idEtapa = idEtapa;
		this.nomeEtapa = nomeEtapa;
		this.idAtendente = idAtendente;
		this.nomeAtendente = nomeAtendente;
		this.idGarcom = idGarcom;
		this.nomeGarcom = nomeGarcom;
		this.idProduto = idProduto;
		this.nomeProduto = nomeProduto;
		this.dh_emissao = dh_emissao;
		this.dh_emissao_etapa = dh_emissao_etapa;
		this.qtdade = qtdade;
		this.modulo = modulo;
		this.setObservacao(observacao);
		// Always a fresh list, so items built by this constructor never share optionals.
		Opcionais = new ArrayList<ItemOpcionalVO>();
		this.novo = novo;
		this.checked = checked;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIdItem() {
		return idItem;
	}
	public void setIdItem(int idItem) {
		this.idItem = idItem;
	}
	public String getNumeroMesa() {
		return numeroMesa;
	}
	public void setNumeroMesa(String numeroMesa) {
		this.numeroMesa = numeroMesa;
	}
	public int getIdEtapa() {
		return idEtapa;
	}
	public void setIdEtapa(int idEtapa) {
		this.idEtapa = idEtapa;
	}
	public String getNomeEtapa() {
		return nomeEtapa;
	}
	public void setNomeEtapa(String nomeEtapa) {
		this.nomeEtapa = nomeEtapa;
	}
	public int getIdAtendente() {
		return idAtendente;
	}
	public void setIdAtendente(int idAtendente) {
		this.idAtendente = idAtendente;
	}
	public String getNomeAtendente() {
		return nomeAtendente;
	}
	public void setNomeAtendente(String nomeAtendente) {
		this.nomeAtendente = nomeAtendente;
	}
	public int getIdGarcom() {
		return idGarcom;
	}
	public void setIdGarcom(int idGarcom) {
		this.idGarcom = idGarcom;
	}
	public String getNomeGarcom() {
		return nomeGarcom;
	}
	public void setNomeGarcom(String nomeGarcom) {
		this.nomeGarcom = nomeGarcom;
	}
	public int getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(int idProduto) {
		this.idProduto = idProduto;
	}
	public String getNomeProduto() {
		return nomeProduto;
	}
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
	/**
	 * Returns the boxed value as stored, which may be null.
	 */
	public Boolean getChecked() {
		return checked;
	}
	public void setChecked(Boolean check) {
		this.checked = check;
	}
	public Date getDh_emissao() {
		return dh_emissao;
	}
	public void setDh_emissao(Date dh_emissao) {
		this.dh_emissao = dh_emissao;
	}
	public Date getDh_emissao_etapa() {
		return dh_emissao_etapa;
	}
	public void setDh_emissao_etapa(Date dh_emissao_etapa) {
		this.dh_emissao_etapa = dh_emissao_etapa;
	}
	public Double getQtdade() {
		return qtdade;
	}
	public void setQtdade(Double qtdade) {
		this.qtdade = qtdade;
	}
	public MyApp.Modulo getModulo()
	{
		return modulo;
	}
	public void setModulo(MyApp.Modulo modulo)
	{
		this.modulo = modulo;
	}

	public ArrayList<ItemOpcionalVO> getOpcionais()
	{
		return Opcionais;
	}
	/**
	 * Keeps the caller's list object, so later changes to that list show here.
	 */
	public void setOpcionais(ArrayList<ItemOpcionalVO> _Opcionais)
	{
		this.Opcionais = _Opcionais;
	}

	public boolean isNovo()
	{
		return novo;
	}
	public void setNovo(boolean novo)
	{
		this.novo = novo;
	}
	public String getObservacao() {
		return observacao;
	}
	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
	public String getNumeroComanda() {
		return numeroComanda;
	}
	public void setNumeroComanda(String numeroComanda) {
		this.numeroComanda = numeroComanda;
	}
}
