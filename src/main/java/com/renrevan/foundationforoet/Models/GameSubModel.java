package com.renrevan.foundationforoet.Models;

/**
 * Only used as a list element type; the lists that hold it are never filled.
 */
public class GameSubModel {
}
