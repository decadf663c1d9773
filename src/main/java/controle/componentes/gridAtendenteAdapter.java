/*
 * Declares an empty public class that has no fields or methods.
 */
package controle.componentes;

public class gridAtendenteAdapter {}
