/*
 * Records one stock product: ids, GTIN, name, group, sale price, department data and a size id,
 * along with lists of units and optional extras. getNomeByQtdade turns a quantity into the name of
 * a matching unit, or into a formatted number when no unit matches. The static comparators sort
 * products by id or by name.
 */
package entidade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class EstProdutos implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed so byId can call compareTo on it; it is null after the no-arg constructor, and getId
	 * then throws NullPointerException when unboxing it.
	 */
	private Integer id;
	private String gtin;
	private String nome;
	private int id_Grupo;
	private String grupo_Estoque;
	private double prc_Venda;
	/**
	 * A single int kept apart from the unidades list; no constructor sets it, so it starts at
	 * zero.
	 */
	private int Unidade;
	private int depto_id;
	private String depto_nome;
	private String depto_sincronizar;
	/**
	 * Both lists start empty, and addUnidades/addOpcionais append to them; the setters replace
	 * them with the caller's list object.
	 */
	private ArrayList<ResUnidades> unidades = new ArrayList<ResUnidades>();
	private ArrayList<ResOpcional> opcionais = new ArrayList<ResOpcional>();
	private int id_tamanho;
	
	public EstProdutos(){}

	/**
	 * id_Grupo, the department fields, Unidade and id_tamanho stay at zero or null here.
	 */
	public EstProdutos(int id_Produto, String gtin, String nomeProduto, String grupo_nome
	, double prc_Final)
	{
		this.id = id_Produto;
		this.gtin = gtin;
		this.nome = nomeProduto;
		this.grupo_Estoque = grupo_nome;
		this.prc_Venda = prc_Final;
	}
	
	public EstProdutos(Integer id, String gtin, String nome, int id_Grupo,
			String grupo_Estoque, double prc_Venda
			, int depto_id, String depto_nome
			, String depto_sincronizar, int id_tamanho)
	{
		this.id = id;
		this.nome = nome;
		this.gtin = gtin;
		this.id_Grupo = id_Grupo;
		this.grupo_Estoque = grupo_Estoque;
		this.prc_Venda = prc_Venda;
		this.depto_id = depto_id;
		this.depto_nome = depto_nome;
		this.depto_sincronizar = depto_sincronizar;
		this.id_tamanho = id_tamanho;
	}
	
	public int getDepto_id()
	{
		return depto_id;
	}
	public void setDepto_id(int depto_id)
	{
		this.depto_id = depto_id;
	}
	
	public String getDepto_nome()
	{
		return depto_nome;
	}
	public void setDepto_nome(String depto_nome)
	{
		this.depto_nome = depto_nome;
	}
	
	public String getDepto_sincronizar()
	{
		return depto_sincronizar;
	}
	public void setDepto_sincronizar(String depto_sincronizar)
	{
		this.depto_sincronizar = depto_sincronizar;
	}
	
	public int getId()
	{
		return id;
	}
	public void setId(int id_Produto)
	{
		this.id = id_Produto;
	}
	public String getNome()
	{
		return nome;
	}
	public void setNome(String nome)
	{
		this.nome = nome;
	}
	public String getGtin()
	{
		return gtin;
	}
	public void setGtin(String gtin)
	{
		this.gtin = gtin;
	}
	public int getId_Grupo()
	{
		return id_Grupo;
	}

	public void setId_Grupo(int id_Grupo)
	{
		this.id_Grupo = id_Grupo;
	}
	
	public String getGrupo_Estoque()
	{
		return grupo_Estoque;
	}

	public void setGrupo_Estoque(String grupo_Estoque)
	{
		this.grupo_Estoque = grupo_Estoque;
	}

	public int getUnidade()
	{
		return Unidade;
	}
	public void setUnidade(int unidade)
	{
		this.Unidade = unidade;
	}
	public double getPrc_Venda()
	{
		return prc_Venda;
	}

	public void setPrc_Venda(double prc_Venda)
	{
		this.prc_Venda = prc_Venda;
	}

	public int getId_tamanho()
	{
		return id_tamanho;
	}

	public void setId_tamanho(int id_tamanho)
	{
		this.id_tamanho = id_tamanho;
	}
	
	public ArrayList<ResOpcional> getOpcionais()
	{
		return opcionais;
	}

	public void addOpcionais(ResOpcional opcionais)
	{
		this.opcionais.add(opcionais);
	}
	public void setUnidades(ArrayList<ResUnidades> _unidades)
	{
		unidades = _unidades;
	}
	public void setOpcionais(ArrayList<ResOpcional> opcionais)
	{
		this.opcionais = opcionais;
	}
	public ArrayList<ResUnidades> getUnidades()
	{
		return unidades;
	}
	public void addUnidades(ResUnidades unidades) {
		this.unidades.add(unidades);
	}
	/**
	 * Returns the name of the first unit whose qtdade equals qt; with units "CX"=12 and "UN"=1, qt
	 * 12 gives "CX" while 2.5 falls through to "2.50".
	 */
	public String getNomeByQtdade(double qt)
	{
		if (getUnidades().size()>0)
		{
			for (ResUnidades uni : getUnidades())
			{
				// Uses exact double equality, so 0.1+0.2 does not match a unit stored as 0.3.
				if (qt == uni.getQtdade())
					return uni.getNome();
			}
		}
		
		// The comma flag groups thousands in the default locale: 1234.5 gives "1,234.50" in US
		// English and "1.234,50" in Brazilian Portuguese.
		return String.format("%,.2f",qt);
	}
	
	/**
	 * Compares the id fields directly; a null id on either side throws NullPointerException.
	 */
	private static class byId implements Comparator<EstProdutos> {
        @Override
        public int compare(EstProdutos o1, EstProdutos o2) {
            return o1.id.compareTo(o2.id);
        }
    }
    public static final Comparator<EstProdutos> byId = new byId();

    /**
     * Case-sensitive lexicographic order by nome, which must be non-null on both sides.
     */
    private static class byNome implements Comparator<EstProdutos> {
        @Override
        public int compare(EstProdutos o1, EstProdutos o2) {
            return o1.nome.compareTo(o2.nome);
        }
    }
    public static final Comparator<EstProdutos> byNome = new byNome();
}
