package controle.entidade;

/**
 * The saved server connection. The ip is empty and the port 0 while nothing is saved.
 */
public class WebService {

	private String ip = "";
	private int porta;
	private int idThread;

	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public int getPorta() {
		return porta;
	}
	public void setPorta(int porta) {
		this.porta = porta;
	}
	public int getIdThread() {
		return idThread;
	}
	public void setIdThread(int idThread) {
		this.idThread = idThread;
	}
}
