package entidade;

/**
 * The device as the server registered it: its number and its Android ID.
 */
public class ResPda 
{
	private int id;
	private String IMEI;
	
	public ResPda()
	{
		this(0, "");
	}
	public ResPda(int id, String IMEI)
	{
		this.id = id;
		this.IMEI = IMEI;
	}
	public int getId() {
		return id;
	}
	public String getIMEI() {
		return IMEI;
	}
}
