/*
 * Holds one parameter set: an id, the MovtoMesa and ContaCliente flags, and the TimeOut and
 * Intervalo integers, each readable and writable through a getter and setter.
 */
package entidade;

public class ParametroVO 
{
	public ParametroVO()
	{
		
	}
	/**
	 * The id is written straight to the field while the rest go through setters; those setters
	 * only assign, so the result is the same.
	 */
	public ParametroVO(int id, boolean MovtoMesa, boolean ContaCliente, int TimeOut, int Intervalo)
	{
		this.id = id;
		setMovtoMesa(MovtoMesa);
		setContaCliente(ContaCliente);
		setTimeOut(TimeOut);
		setIntervalo(Intervalo);
	}
	
	private boolean ContaCliente;
	private boolean MovtoMesa;
	/**
	 * Stays zero when the no-arg constructor is used, since the no-arg constructor sets nothing.
	 */
	private int id = 0;
	private int TimeOut;
	private int Intervalo;
	public boolean getMovtoMesa() {
		return MovtoMesa;
	}
	public void setMovtoMesa(boolean movtoMesa) {
		this.MovtoMesa = movtoMesa;
	}
	public boolean getContaCliente() {
		return ContaCliente;
	}
	public void setContaCliente(boolean contaCliente) {
		this.ContaCliente = contaCliente;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTimeOut() {
		return TimeOut;
	}
	public void setTimeOut(int timeOut) {
		this.TimeOut = timeOut;
	}
	public int getIntervalo() {
		return Intervalo;
	}
	public void setIntervalo(int intervalo) {
		this.Intervalo = intervalo;
	}
}
