package com.seldetia.app

import com.bumptech.glide.manager.RequestManagerTreeNode

/** Gives the request managers below one page (Glide's [RequestManagerTreeNode]). */
interface ManagerTreeNode : RequestManagerTreeNode
