package msgprovider

import chatitem.ChatItemProvider

class MultiForwardMsgProvider : ChatItemProvider()
