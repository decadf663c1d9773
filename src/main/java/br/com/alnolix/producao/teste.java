/*
 * Empty public class with no fields or methods.
 */
package br.com.alnolix.producao;

public class teste
{
}
