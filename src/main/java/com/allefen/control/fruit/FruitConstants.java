/*
 * Package-private holder for fruit-control constants; it declares no members.
 */
package com.allefen.control.fruit;

class FruitConstants
{

}
