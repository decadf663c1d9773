/*
 * Pairs an id_Lanc number with a delivery description; the constructor sets both and setters can
 * change either later.
 */
package entidade;

public class App_Entregas
{
	public App_Entregas(int id_Lanc, String descEntrega)
	{
		this.id_Lanc = id_Lanc;
		this.descEntrega = descEntrega;
	}
	private int id_Lanc;
	public int getId_Lanc()
	{
		return id_Lanc;
	}
	public void setId_Lanc(int id_Lanc)
	{
		this.id_Lanc = id_Lanc;
	}
	private String descEntrega;
	public String getDescEntrega()
	{
		return descEntrega;
	}
	public void setDescEntrega(String descEntrega)
	{
		this.descEntrega = descEntrega;
	}
}
