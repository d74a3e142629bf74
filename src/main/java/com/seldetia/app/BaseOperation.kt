package com.seldetia.app

/**
 * What a cell's adapter offers the cells it creates.
 */
interface BaseOperation
