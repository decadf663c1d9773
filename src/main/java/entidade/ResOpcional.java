/*
 * Describes one optional extra for a product: its id, the owning product id, a name, whether a
 * quantity is required, and an added value. It also holds a selection flag and a chosen quantity.
 * The String overloads turn "S" into true.
 */
package entidade;

import java.io.Serializable;

public class ResOpcional implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int id;
	private int id_Produto;
	private String nome;
	private Boolean req_Qtdade;
	private double vlr_Acres;
	private Boolean isSelected;
	private Double qtd;

	/**
	 * Sets only the selection flag; qtd and req_Qtdade stay null, while the other constructors set
	 * qtd to 0.
	 */
	public ResOpcional()
	{
		setSelected(false);
	}

	public ResOpcional(int id, String nome, Boolean req_Qtdade,
			double vlr_Acres, int id_Produto)
	{
		this.id = id;
		this.nome = nome;
		this.req_Qtdade = req_Qtdade;
		this.vlr_Acres = vlr_Acres;
		this.id_Produto = id_Produto;
		setSelected(false);
		setQtd(0d);
	}
	public ResOpcional(int id, String nome, String req_Qtdade
			, double vlr_Acres, int id_Produto)
	{
		this.id = id;
		this.nome = nome;
		// Only the exact, case-sensitive "S" gives true; "s", "N" or other text gives false, and a
		// null string throws NullPointerException.
		this.req_Qtdade = req_Qtdade.equals("S");
		this.vlr_Acres = vlr_Acres;
		this.id_Produto = id_Produto;
		setSelected(false);
		setQtd(0d);
	}

	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public String getNome()
	{
		return nome;
	}
	public void setNome(String nome)
	{
		this.nome = nome;
	}
	public Boolean getReq_Qtdade()
	{
		return req_Qtdade;
	}
	public void setReq_Qtdade(Boolean req_Qtdade)
	{
		this.req_Qtdade = req_Qtdade;
	}
	/**
	 * Follows the same rule as the String constructor: true only for exactly "S", and an exception
	 * on null.
	 */
	public void setReq_Qtdade(String req_Qtdade)
	{
		this.req_Qtdade = req_Qtdade.equals("S");
	}
	public double getVlr_Acres()
	{
		return vlr_Acres;
	}
	public void setVlr_Acres(double vlr_Acres)
	{
		this.vlr_Acres = vlr_Acres;
	}
	/**
	 * Returns the boxed flag, which setSelected lets callers set to null.
	 */
	public Boolean isSelected() {
		return isSelected;
	}
	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
	public Double getQtd() {
		return qtd;
	}
	public void setQtd(Double qtd) {
		this.qtd = qtd;
	}
	public int getId_Produto()
	{
		return id_Produto;
	}
	public void setId_Produto(int id_Produto)
	{
		this.id_Produto = id_Produto;
	}
}
