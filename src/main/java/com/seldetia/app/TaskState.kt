/*
 * The four states a task can report: ready, not ready, done or failed.
 */
package com.seldetia.app

enum class TaskState {
    Ready,
    NotReady,
    Done,
    Failed
}
