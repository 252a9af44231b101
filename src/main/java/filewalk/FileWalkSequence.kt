/*
 * Walks a directory tree lazily as a Kotlin Sequence, keeping a stack with one node for each
 * directory being visited, or a single leaf node when the start is a plain file. The iterator asks
 * the topmost node for its next file. A directory returned as a child gets its own node pushed and
 * is stepped at once, and an exhausted node is popped. Top-down nodes yield a directory before its
 * children, and bottom-up nodes yield it after them. Each call to iterator starts a fresh walk
 * from start.
 */
package filewalk

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

/**
 * Provides a file system traversal functionality.
 * Files are walked in depth-first order.
 * See [FileWalkDirection] for details.
 */
public class FileWalkSequence(private val start: File, private val direction: FileWalkDirection) : Sequence<File> {
    private val maxDepth = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = FileTreeIterator()

    private abstract class Node(val file: File) {
        abstract fun step(): File?
    }

    private abstract class DirectoryNode(file: File) : Node(file)

    private inner class FileTreeIterator : AbstractIterator<File>() {
        private val state = ArrayDeque<Node>()

        /**
         * A start that is neither a directory nor a file, such as a missing path, gives an empty
         * sequence.
         */
        init {
            if (start.isDirectory) state.push(directoryNode(start))
            else if (start.isFile) state.push(FileNode(start))
            else done() // Stop iteration when we don't have a file or directory
        }

        override fun computeNext() {
            val next = gotoNext()
            if (next != null) setNext(next) else done()
        }

        // Steps the topmost node; directories met on the way are entered, exhausted nodes are dropped
        private tailrec fun gotoNext(): File? {
            // An empty stack means every node has been exhausted and the walk is over.
            val top = state.peek() ?: return null
            val file = top.step()
            return if (file == null) {
                state.pop()
                gotoNext()
            } else if (file == top.file || !file.isDirectory) {
                file
            } else {
                state.push(directoryNode(file))
                gotoNext()
            }
        }

        /**
         * The direction is fixed per sequence, so every directory in one walk uses the same node
         * type.
         */
        private fun directoryNode(file: File) =
                when (direction) {
                    FileWalkDirection.TOP_DOWN -> TopDownDirectoryNode(file)
                    FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(file)
                }

        private inner class BottomUpDirectoryNode(file: File) : DirectoryNode(file) {
            var rootVisited = false
            var children: Array<File>? = null
            var childIndex = 0
            var listingFailed = false
            override fun step(): File? {
                // use 'file.listFiles' only if we didn't try it out yet
                if (children == null && !listingFailed) {
                    // listFiles returns null on an I/O error; the flag stops it from being
                    // retried, so the directory itself is still emitted after zero children.
                    file.listFiles()?.also { children = it } ?: run { listingFailed = true }
                }

                if (children != null && childIndex < children!!.size) {
                    return children!![childIndex++]
                } else if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                return null
            }
        }

        private inner class TopDownDirectoryNode(file: File) : DirectoryNode(file) {
            var rootVisited = false
            var children: Array<File>? = null
            var childIndex = 0
            override fun step(): File? {
                // First we return unvisited rootDir (once)
                if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                // Once every child has been handed out, the node reports that it is exhausted so
                // gotoNext pops it.
                if (children != null && childIndex >= children!!.size) {
                    return null
                }
                // Initialize listFiles, if needed
                if (children == null) {
                    // A null or empty listing ends the node at once; it is popped and never
                    // stepped again.
                    children = file.listFiles()
                    if (children.isNullOrEmpty())
                        return null
                }

                if (children != null && childIndex < children!!.size) {
                    return children!![childIndex++]
                }
                return null
            }
        }

        // Returns the single file once
        private inner class FileNode(file: File) : Node(file) {
            var visited = false
            override fun step(): File? {
                if (visited) return null
                visited = true
                return file
            }
        }
    }
}
