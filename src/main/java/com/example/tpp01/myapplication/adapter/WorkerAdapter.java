package com.example.tpp01.myapplication.adapter;

/** Declared by WorkerActivity and not used there. */
public class WorkerAdapter {
}
