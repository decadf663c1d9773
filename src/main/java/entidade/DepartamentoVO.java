/*
 * Describes one department with an id, a name, a default printer number and two Boolean flags, all
 * filled by a single constructor and changeable through setters.
 */
package entidade;

public class DepartamentoVO
{
	// Departamento 
	private int Id;
	private String Nome;
	private int Impressora_Padrao;
	/**
	 * Both flags are boxed Booleans and the constructor accepts null, so unboxing a null flag in a
	 * condition throws NullPointerException.
	 */
	private Boolean Sincronizar;
	private Boolean Imp_Delivery;
	
	/**
	 * The getter is spelled getID while the setter is setId.
	 */
	public int getID() {
		return Id;
	}
	public DepartamentoVO(int id, String nome, int impressora_Padrao
			, Boolean sincronizar
			, Boolean imp_Delivery)
	{
		Id = id;
		Nome = nome;
		Impressora_Padrao = impressora_Padrao;
		Sincronizar = sincronizar;
		Imp_Delivery = imp_Delivery;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getNome() {
		return Nome;
	}
	public void setNome(String nome) {
		Nome = nome;
	}
	public int getImpressora_Padrao() {
		return Impressora_Padrao;
	}
	public void setImpressora_Padrao(int impressora_Padrao) {
		Impressora_Padrao = impressora_Padrao;
	}
	public Boolean getSincronizar() {
		return Sincronizar;
	}
	public void setSincronizar(Boolean sincronizar) {
		Sincronizar = sincronizar;
	}
	public Boolean getImp_Delivery() {
		return Imp_Delivery;
	}
	public void setImp_Delivery(Boolean imp_Delivery) {
		Imp_Delivery = imp_Delivery;
	}
}
