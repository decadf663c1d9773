/*
 * Describes one unit of sale: an id, a name, the quantity the unit stands for, and an exigir_1_un
 * flag stored as text that isExigir_1_un turns into a boolean.
 */
package entidade;

import java.io.Serializable;

public class ResUnidades implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int id;
	private String nome;
	private double qtdade;
	private String exigir_1_un;
	
	public ResUnidades()
	{
		
	}

	public ResUnidades(int id, String nome, double qtdade, String exigir_1_un)
	{
		this.id = id;
		this.nome = nome;
		this.qtdade = qtdade;
		this.exigir_1_un = exigir_1_un;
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

	public double getQtdade()
	{
		return qtdade;
	}

	public void setQtdade(double qtdade)
	{
		this.qtdade = qtdade;
	}

	/**
	 * True only for exactly "S"; throws NullPointerException after the no-arg constructor until
	 * setExigir_1_un has been given a value.
	 */
	public boolean isExigir_1_un()
	{
		return exigir_1_un.equals("S");
	}

	public void setExigir_1_un(String exigir_1_un)
	{
		this.exigir_1_un = exigir_1_un;
	}
}
