package entidade;

/**
 * One line of the about screen: a title and its detail.
 */
public class AppSobre 
{
	private String sobre;
	private String detalhe;
	
	public AppSobre(String sobre, String detalhe)
	{
		this.sobre = sobre;
		this.detalhe = detalhe;
	}
	public String getSobre() {
		return sobre;
	}
	public String getDetalhe() {
		return detalhe;
	}
}
