package entidade;

/**
 * One optional of a production item: its name and quantity.
 */
public class ItemOpcionalVO 
{
	private int id;
	private String nome;
	private double qtdade;
	
	public ItemOpcionalVO(int id, String nome, double qtdade)
	{
		this.id = id;
		this.nome = nome;
		this.qtdade = qtdade;
	}
	public String getNome() {
		return nome;
	}
	public double getQtdade() {
		return qtdade;
	}
}
