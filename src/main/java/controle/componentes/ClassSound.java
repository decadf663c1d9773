/*
 * Empty public class with no fields or methods.
 */
package controle.componentes;

public class ClassSound
{
}
