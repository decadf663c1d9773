/*
 * Models one node of a menu tree that can nest. Each node holds an app id, a back-office database
 * id, its parent's database id, a name and a Tipo. It can also hold a price, a GTIN, a list of
 * units and a size id. Children live in the itens list and are attached with addItens, so a root
 * can hold groups that in turn hold further nodes. getMenuProdutoNew builds a flat copy without
 * the children. The two static comparators sort nodes by app id or by name.
 */
package entidade;

import java.util.ArrayList;
import java.util.Comparator;

public class AppMenuProduto
{
	public enum Tipo {
		MenuRaiz
		, Grupo
		, Produto
		, Mensagem
	}
	/**
	 * Starts empty so addItens works on a new node right away; setItens swaps in the caller's list
	 * itself rather than a copy.
	 */
	private ArrayList<AppMenuProduto> itens = new ArrayList<AppMenuProduto>();
	/**
	 * Boxed Integer, so it stays null after the no-arg constructor until setId is called; byId and
	 * getMenuProdutoNew both need it set.
	 */
	private Integer id;
		// Id no app
	private int id_DataBase;
		// Id banco de dados retaguarda
	private int id_Pai;
		// Id banco de dados retaguarda
		// obs.: para menus raizes seu valor é ZERO
	private double preco = 0;
	public double getPreco()
	{
		return preco;
	}
	public void setPreco(double preco)
	{
		this.preco = preco;
	}

	private String nome;
	private Tipo tipo;

	/**
	 * The setter and the eight-argument constructor keep the caller's list object, so that list is
	 * shared with whoever passed it in.
	 */
	private ArrayList<ResUnidades> unidades = new ArrayList<ResUnidades>();
	public ArrayList<ResUnidades> getUnidades()
	{
		return unidades;
	}
	public void setUnidades(ArrayList<ResUnidades> arrayList)
	{
		unidades = arrayList;
	}

	public Integer getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public int getId_DataBase()
	{
		return id_DataBase;
	}
	public void setId_DataBase(int id_DataBase)
	{
		this.id_DataBase = id_DataBase;
	}
	public int getId_Pai()
	{
		return id_Pai;
	}
	public void setId_Pai(int id_Pai)
	{
		this.id_Pai = id_Pai;
	}
	public String getNome()
	{
		return nome;
	}
	public void setNome(String nome)
	{
		this.nome = nome;
	}
	public Tipo getTipo()
	{
		return tipo;
	}
	public void setTipo(Tipo tipo)
	{
		this.tipo = tipo;
	}
	public ArrayList<AppMenuProduto> getItens()
	{
		return itens;
	}
	public void setItens(ArrayList<AppMenuProduto> itens)
	{
		this.itens = itens;
	}
	/**
	 * Appends the child and returns the element at the last index, which is the same object just
	 * passed in, so a caller can add grandchildren to the result in one expression.
	 */
	public AppMenuProduto addItens(AppMenuProduto item)
	{
		this.itens.add(item);
		return this.itens.get(itens.size()-1);
	}
	private int id_tamanho;
	public int getId_tamanho()
	{
		return id_tamanho;
	}
	public void setId_tamanho(int id_tamanho)
	{
		this.id_tamanho = id_tamanho;
	}
	private String gtin;
	public String getGtin()
	{
		return gtin;
	}
	public void setGtin(String gtin)
	{
		this.gtin = gtin;
	}
		
	public AppMenuProduto(){}

	public AppMenuProduto(int id, int id_DataBase, int id_Pai, String nome, Tipo tipo)
	{
		this.id = id;
		this.id_DataBase = id_DataBase;
		this.id_Pai = id_Pai;
		this.nome = nome;
		this.tipo = tipo;
	}
	public AppMenuProduto(int id, int id_DataBase, String nome, Tipo tipo)
	{
		this.id = id;
		this.id_DataBase = id_DataBase;
		this.nome = nome;
		this.tipo = tipo;
	}
	/**
	 * id_Pai is left at zero and itens stays a new empty list.
	 */
	public AppMenuProduto(int id, int id_DataBase, String nome, Tipo tipo
						, String gtin, double preco, ArrayList<ResUnidades> unidades, int id_tamanho)
	{
		this.id = id;
		this.id_DataBase = id_DataBase;
		this.nome = nome;
		this.tipo = tipo;
		this.gtin = gtin;
		this.preco = preco;
		this.unidades = unidades;
		this.id_tamanho = id_tamanho;
	}
	
	/**
	 * Copies every field except id_Pai and itens, so the copy has id_Pai zero and no children.
	 * unidades is the same list object, so a change to it shows in both nodes. getId() is unboxed
	 * here, so id must not be null.
	 */
	public AppMenuProduto getMenuProdutoNew()
	{
		AppMenuProduto menu = new AppMenuProduto(
				getId()
				, getId_DataBase() 
				, getNome() 
				, getTipo()
				, getGtin()
				, preco
				, unidades
				, getId_tamanho());
		return menu;
	}
	/**
	 * Sorts by the natural Integer order of app ids, e.g. 3 before 10; both nodes need a non-null
	 * id.
	 */
	private static class byId implements Comparator<AppMenuProduto> {
        @Override
        public int compare(AppMenuProduto o1, AppMenuProduto o2) {
            return o1.getId().compareTo(o2.getId());
        }
    }
    public static final Comparator<AppMenuProduto> byId = new byId();

    /**
     * Uses case-sensitive String order, so "Zeta" sorts before "alfa" because uppercase letters
     * come first; both names must be non-null.
     */
    private static class byNome implements Comparator<AppMenuProduto> { 
        @Override
        public int compare(AppMenuProduto o1, AppMenuProduto o2) {
            return o1.getNome().compareTo(o2.getNome());
        }  
    }
    public static final Comparator<AppMenuProduto> byNome = new byNome();
}
